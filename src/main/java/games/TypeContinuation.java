package games;

public final class TypeContinuation extends m9.c_2 {
   public GamesViewModel session;
   public Object result;
   public int label;
   public final GamesViewModel store;

   public TypeContinuation(GamesViewModel store, m9.c_2 completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume, so loadGamesByQuery continues from label.
      this.label |= Integer.MIN_VALUE;
      return GamesViewModel.loadGamesByQuery(this.store, null, this);
   }
}
