/*
 * Keeps the selected gamepad mode and switches the mapper to it when a change is requested; every
 * change or query is answered with a GamepadModeResponse. It also hands out the mapper itself in
 * answer to a HardwareGamepadRequest.
 */
package ru.telvolin.remoteplay.input;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ru.telvolin.remoteplay.input.model.ChangeGamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;

public final class GamepadModeHandler
{
   public final GamepadInputMapper manager;
   public GamepadMode mode;

   public GamepadModeHandler(final GamepadInputMapper manager)
   {
      // Stays XBOX until the first change request.
      this.mode = GamepadMode.XBOX;
      this.manager = manager;
   }

   @Subscribe(threadMode = ThreadMode.BACKGROUND)
   public void onChangeModeRequest(final ChangeGamepadModeRequest ev)
   {
      this.mode = ev.getValue();
      final GamepadMode newMode = ev.getValue();
      final GamepadInputMapper mgr = this.manager;
      if (newMode != mgr.mode)
      {
         final HashMap<Integer, GamepadState> pendingStates = mgr.pendingStates;
         // Before the switch, each device whose pending state is not neutral is sent a neutral
         // state through the consumer active at that moment, so no input stays held across the
         // mode change.
         final StateConsumer biConsumer = new StateConsumer(1, mgr);
         pendingStates.forEach(biConsumer);
         mgr.mode = newMode;
         // DUALSHOCK is the only mode that builds a consumer reporting isPS true.
         mgr.setCoreConsumer(new JsonGamepadConsumer(newMode == GamepadMode.DUALSHOCK));
         EventBus.getDefault().post(new GamepadModeResponse(mgr.mode));
      }
      final GamepadMode mode = this.mode;
      // Posted on every request, whether or not the mode changed.
      EventBus.getDefault().post(new GamepadModeResponse(mode));
   }

   @Subscribe(threadMode = ThreadMode.BACKGROUND)
   public void onModeRequest(final GamepadModeRequest ev)
   {
      final GamepadMode mode = this.mode;
      EventBus.getDefault().post(new GamepadModeResponse(mode));
   }

   @Subscribe(threadMode = ThreadMode.POSTING)
   public void onHardwareGamepadRequest(final HardwareGamepadRequest ev)
   {
      final GetServiceResponse getServiceResponse = new GetServiceResponse(this.manager);
      EventBus.getDefault().post(getServiceResponse);
   }
}
