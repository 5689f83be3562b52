/*
 * Keeps the current gamepad mode, starting as XBOX, together with the hardware handler, and
 * answers event-bus requests about both. A change request stores the new mode, passes it to the
 * handler, then posts the new mode. A query posts the same response type with the stored mode.
 * deinit unregisters and stops the handler's periodic replay.
 */
package ru.telvolin.remoteplay.input;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.input.model.ChangeGamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;

public class GamepadService {

    private final HardwareGamepadHandler hardwareGamepadHandler;
    private GamepadMode currentMode = GamepadMode.XBOX;

    public GamepadService(HardwareGamepadHandler handler) {
        this.hardwareGamepadHandler = handler;
    }

    public void init() {
        EventBus.getDefault().register(this);
    }

    public void deinit() {
        EventBus.getDefault().unregister(this);
        // After shutdown the executor accepts no new tasks, so the periodic replay cannot be
        // restarted on this handler.
        hardwareGamepadHandler.periodicStateSender.shutdown();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChangeModeRequest(ChangeGamepadModeRequest req) {
        currentMode = req.getValue();
        hardwareGamepadHandler.switchMode(req.getValue());

        EventBus.getDefault().post(new GamepadModeResponse(currentMode));
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onModeRequest(GamepadModeRequest req) {
        EventBus.getDefault().post(new GamepadModeResponse(currentMode));
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onHardwareGamepadRequest(HardwareGamepadHandler.GetServiceRequest req) {
        EventBus.getDefault().post(
                new HardwareGamepadHandler.GetServiceResponse(hardwareGamepadHandler));

    }

    public HardwareGamepadHandler getHardwareGamepadHandler() {
        return hardwareGamepadHandler;
    }

}
