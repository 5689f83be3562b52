/*
 * Continuation for GamesViewModel.loadGamesByQuery: invokeSuspend saves the resumed result, sets
 * label's top bit, and re-enters loadGamesByQuery with a null first argument.
 */
package games;

public final class TypeContinuation extends coroutines.internal.ContinuationImpl {
   public GamesViewModel session;
   public Object result;
   public int label;
   public final GamesViewModel store;

   public TypeContinuation(GamesViewModel store, coroutines.internal.ContinuationImpl completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return this.store.loadGamesByQuery(null, this);
   }
}
