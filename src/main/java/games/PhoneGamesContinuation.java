/*
 * Continuation for PhoneGamesFragment.handleError. It holds the fragment, the last result and a
 * state label, and on resume it re-enters handleError with a null second argument and itself.
 */
package games;

import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesFragment;

public final class PhoneGamesContinuation extends m9.c_2 {
   public Object result;
   public int label;
   public final PhoneGamesFragment fragment;

   public PhoneGamesContinuation(k9.a_2 completion, PhoneGamesFragment fragment) {
      super(completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Flag the continuation as resumed before re-entering the suspend function.
      this.label |= Integer.MIN_VALUE;
      return PhoneGamesFragment.handleError(this.fragment, null, this);
   }
}
