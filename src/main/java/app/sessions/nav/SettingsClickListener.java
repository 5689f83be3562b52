/*
 * Click handler for SettingsFragment that navigates by the int given at construction: 0 opens
 * promo codes, 1 opens gamepad settings, and any other value opens logout. Each branch builds an
 * ActionOnlyNavDirections for its action id and passes it to navigate on the object b_2.A returns
 * for the fragment.
 */
package app.sessions.nav;

import android.view.View;

import ru.telvolin.mivivia.R;
import ru.telvolin.mivivia_tv.SettingsFragment;

public final class SettingsClickListener implements View.OnClickListener {
   public final int destination;
   public final SettingsFragment fragment;

   public SettingsClickListener(SettingsFragment fragment, int destination) {
      this.destination = destination;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch (this.destination) {
         case 0:
            // Clearing clickable first means further taps on this view no longer reach the
            // listener, so one tap sends only one navigation request.
            view.setClickable(false);
            androidx.navigation.ActionOnlyNavDirections action = new androidx.navigation.ActionOnlyNavDirections(R.id.action_settingsFragment2_to_promoCodesFragment);
            android.support.v4.media.session.b_2.A(this.fragment).navigate(action);
            break;
         case 1:
            view.setClickable(false);
            androidx.navigation.ActionOnlyNavDirections gamepadAction = new androidx.navigation.ActionOnlyNavDirections(R.id.action_settingsFragment2_to_gamepadSettingFragment);
            android.support.v4.media.session.b_2.A(this.fragment).navigate(gamepadAction);
            break;
         // Any value other than 0 or 1, negatives included, falls through to the logout action.
         default:
            view.setClickable(false);
            androidx.navigation.ActionOnlyNavDirections logoutAction = new androidx.navigation.ActionOnlyNavDirections(R.id.action_settingsFragment2_to_logoutFragment);
            android.support.v4.media.session.b_2.A(this.fragment).navigate(logoutAction);
      }
   }
}
