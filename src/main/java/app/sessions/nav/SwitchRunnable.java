package app.sessions.nav;

import com.google.android.material.carousel.CarouselLayoutManager;

import coroutines.CoroutineBlock;
import logging.CoroutineLauncher;

import app.remoteplay.StreamComponent;

import ru.telvolin.mivivia_tv.MiviviaTvApplication;

public final class SwitchRunnable implements Runnable {
   public final int id;
   public final Object target;

   public SwitchRunnable(int id, Object target) {
      this.id = id;
      this.target = target;
   }

   // Runs one of several merged callbacks, chosen by id.
   @Override
   public final void run() {
      // The target's type must match the id, or the cast throws ClassCastException.
      switch (this.id) {
         case 0:
            MiviviaTvApplication application = (MiviviaTvApplication)this.target;
            CoroutineLauncher.launch(application.getDefaultScope(), null, null, new CoroutineBlock(application, null, 23), 3);
            break;
         case 1:
            StreamComponent component = (StreamComponent)this.target;
            // An error is reported only if no frame was decoded by the time this runs.
            // The call counts as established once the first frame is decoded.
            if (!component.callEstablished) {
               component.reportError("No frame decoded");
            }
            break;
         // Every id other than 0 and 1 ends up here.
         default:
            // The carousel's keyline refresh, which Material keeps private.
            try {
               java.lang.reflect.Method refresh = CarouselLayoutManager.class.getDeclaredMethod("refreshKeylineState");
               refresh.setAccessible(true);
               refresh.invoke(this.target);
            } catch (ReflectiveOperationException e) {
               throw new IllegalStateException(e);
            }
      }
   }
}
