/*
 * Zero-argument function bound to a PhoneGamesFragment. Mode 0 returns the host activity's
 * ViewModelStore, mode 1 its default view-model creation extras, and any other mode the fragment
 * itself.
 */
package games;

import kotlin.jvm.functions.Function0;

import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesFragment;

public final class PhoneGamesProvider extends kotlin.jvm.internal.Lambda implements Function0 {
   public final int mode;
   public final PhoneGamesFragment fragment;

   public PhoneGamesProvider(PhoneGamesFragment fragment, int mode) {
      super(0);
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      switch (this.mode) {
         case 0:
            // requireActivity throws if the fragment is detached at call time.
            return this.fragment.requireActivity().getViewModelStore();
         case 1:
            return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
         default:
            return this.fragment;
      }
   }
}
