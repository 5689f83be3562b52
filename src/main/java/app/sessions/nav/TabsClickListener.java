/*
 * Click handler for TabsView: action 0 calls TabsView.showAutoServer, and any other action value
 * calls TabsView.showAllServers. The clicked view argument is ignored.
 */
package app.sessions.nav;

import android.view.View;

import ru.telvolin.mivivia_tv.TabsView;

public final class TabsClickListener implements View.OnClickListener {
   public final int action;
   public final TabsView view;

   public TabsClickListener(TabsView view, int action) {
      this.action = action;
      this.view = view;
   }

   @Override
   public final void onClick(View clicked) {
      switch (this.action) {
         case 0:
            TabsView.showAutoServer(this.view);
            break;
         default:
            TabsView.showAllServers(this.view);
      }

   }
}
