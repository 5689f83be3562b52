/*
 * Continuation for GamesViewModel.loadPageLocked: invokeSuspend stores the resumed result, sets
 * the top bit of label, and re-enters loadPageLocked with a null second argument.
 */
package games;

public final class NamedContinuation extends m9.c_2 {
   public String name;
   public na.c_2 config;
   public Object result;
   public int label;
   public final GamesViewModel store;

   public NamedContinuation(GamesViewModel store, m9.c_2 completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return GamesViewModel.loadPageLocked(this.store, null, this);
   }
}
