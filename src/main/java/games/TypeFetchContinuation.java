/*
 * Continuation for GamesViewModel.loadGames: invokeSuspend saves the resumed result, sets label's
 * top bit, and calls loadGames on the stored view model with itself.
 */
package games;

public final class TypeFetchContinuation extends coroutines.internal.ContinuationImpl {
   public GamesViewModel session;
   public Object result;
   public int label;
   public final GamesViewModel store;

   public TypeFetchContinuation(GamesViewModel store, coroutines.internal.ContinuationImpl completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.store.loadGames(this);
   }
}
