/*
 * Continuation for GamesViewModel.searchGames: invokeSuspend saves the resumed result, sets
 * label's top bit, and calls searchGames on the stored view model with a null first argument.
 */
package games;

public final class StateContinuation extends coroutines.internal.ContinuationImpl {
   public GamesViewModel session;
   public Object result;
   public int label;
   public final GamesViewModel store;

   public StateContinuation(GamesViewModel store, coroutines.internal.ContinuationImpl completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.store.searchGames(null, this);
   }
}
