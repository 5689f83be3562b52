/*
 * Zero-argument function bound to a LogoutFragment. Mode 0 returns the host activity's
 * ViewModelStore, and any other mode returns its default view-model creation extras.
 * requireActivity throws if the fragment is not attached when invoked.
 */
package app.sessions.nav;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ru.telvolin.mivivia_tv.LogoutFragment;

public final class ViewStoreProvider extends Lambda implements Function0 {
   public final int mode;
   public final LogoutFragment fragment;

   public ViewStoreProvider(LogoutFragment fragment, int mode) {
      super(0);
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final Object invoke() {
      switch (this.mode) {
         case 0:
            return this.fragment.requireActivity().getViewModelStore();
         default:
            return this.fragment.requireActivity().getDefaultViewModelCreationExtras();
      }
   }
}
