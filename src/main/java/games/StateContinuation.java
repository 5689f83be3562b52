package games;

public final class StateContinuation extends m9.c_2 {
   public GamesViewModel session;
   public Object result;
   public int label;
   public final GamesViewModel store;

   public StateContinuation(GamesViewModel store, m9.c_2 completion) {
      super(completion);
      this.store = store;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume, so searchGames continues from label.
      this.label |= Integer.MIN_VALUE;
      return GamesViewModel.searchGames(this.store, null, this);
   }
}
