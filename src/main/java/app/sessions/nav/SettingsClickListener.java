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
      // Destinations 0 and 1 are explicit; any other value opens logout.
      switch (this.destination) {
         case 0:
            // Clicks are disabled first, so a quick second tap cannot navigate twice.
            view.setClickable(false);
            x1.a_2 action = new x1.a_2(R.id.action_settingsFragment2_to_promoCodesFragment);
            android.support.v4.media.session.b_2.A(this.fragment).d(action);
            break;
         case 1:
            view.setClickable(false);
            x1.a_2 gamepadAction = new x1.a_2(R.id.action_settingsFragment2_to_gamepadSettingFragment);
            android.support.v4.media.session.b_2.A(this.fragment).d(gamepadAction);
            break;
         default:
            view.setClickable(false);
            x1.a_2 logoutAction = new x1.a_2(R.id.action_settingsFragment2_to_logoutFragment);
            android.support.v4.media.session.b_2.A(this.fragment).d(logoutAction);
      }
   }
}
