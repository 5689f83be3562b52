/*
 * Holds the virtual gamepad's full state and sends it again after each button or stick change from
 * the touch controls. Each change builds a list with one slot set and nulls elsewhere, merges it
 * into lastState under stateMutex, and then passes the whole state to the inherited sendState.
 * init must run before any input, because it subscribes to EventBus, requests the gamepad mode and
 * creates the consumer. The mode response later replaces that consumer, and deinit unsubscribes
 * and shuts down the periodic sender.
 */
package ru.telvolin.remoteplay.input;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;
import ru.telvolin.remoteplay.util.TouchUtils;

public class VirtualGamepadHandler extends AbstractGamepadHandler {

    private Context ctx;
    private GamepadMode gamepadMode = GamepadMode.XBOX;
    /**
     * Starts with four axes at 0.0 and eighteen buttons at 0. The left stick uses axes 0 and 1,
     * the right stick axes 2 and 3.
     */
    private final GamepadState lastState = new GamepadState(
            Collections.nCopies(4, 0.0D),
            Collections.nCopies(18, 0)
    );
    /**
     * Merges into lastState are serialized on this lock.
     */
    private final Object stateMutex = new Object();

    public VirtualGamepadHandler(Context ctx) {
        this.ctx = ctx;
    }

    public void init() {
        // Registering before the request is posted means this object is already subscribed when a
        // GamepadModeResponse is posted.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new GamepadModeRequest());

        // Built from the mode known at this moment, which is XBOX unless a response has already
        // been handled. onGamepadMode rebuilds it for the reported mode.
        coreConsumer = new GamepadSenderConsumer(gamepadMode == GamepadMode.DUALSHOCK);
    }

    public void deinit() {
        EventBus.getDefault().unregister(this);
        periodicStateSender.shutdown();
    }

    public void sendKeyPress(int key) {
        sendKeyState(key, 1);
        TouchUtils.vibrate(ctx);
    }

    public void sendKeyRelease(int key) {
        sendKeyState(key, 0);
        TouchUtils.vibrate(ctx);
    }

    private void sendKeyState(int key, int keyState) {
        // Eighteen slots, all null except the one at key. key must lie in 0..17, otherwise set
        // throws IndexOutOfBoundsException.
        List<Integer> buttons = new ArrayList<>(Collections.nCopies(18, null));
        buttons.set(key, keyState);
        sendInitialStateIfNecessary(0);

        // Keys 6 and 7 also carry a trigger value. Pressing key 6 gives leftTrigger 1.0 and
        // releasing it gives 0.0; for any other key both triggers stay null.
        Double leftTrigger = key == 6 ? (double) keyState : null;
        Double rightTrigger = key == 7 ? (double) keyState : null;

        synchronized(stateMutex) {
            lastState.merge(null, buttons, leftTrigger, rightTrigger);
        }

        sendState(lastState, 0);
    }

    public void sendRightStickState(double relHor, double relVer) {
        sendStickState(relHor, relVer, false);
    }

    public void sendLeftStickState(double relHor, double relVer) {
        sendStickState(relHor, relVer, true);
    }

    private void sendStickState(double relHor, double relVer, boolean left) {
        double horValue = assureInSegment(-1.0D, 1.0D, relHor);
        double verValue = assureInSegment(-1.0D, 1.0D, relVer);

        List<Double> buffer = new ArrayList<>(Collections.nCopies(4, null));
        // The left stick writes slots 0 and 1 and the right stick slots 2 and 3, leaving the other
        // pair null.
        buffer.set(left ? 0 : 2, horValue);
        buffer.set(left ? 1 : 3, verValue);

        sendInitialStateIfNecessary(0);

        synchronized(stateMutex) {
            lastState.merge(buffer, null, null, null);
        }

        sendState(lastState, 0);
    }

    /**
     * Clamps value into [lowerBorder, upperBorder]; for example (-1, 1, 1.3) gives 1.0 and (-1, 1,
     * -2.0) gives -1.0. Reversed borders throw IllegalArgumentException.
     */
    private double assureInSegment(double lowerBorder, double upperBorder, double value) {
        if (lowerBorder > upperBorder) {
            throw new IllegalArgumentException("lower border will be less than upperBorder");
        } else if (value < lowerBorder) {
            return lowerBorder;
        } else {
            return value > upperBorder? upperBorder : value;
        }
    }

    /**
     * DUALSHOCK sets the consumer flag and any other mode clears it. With BACKGROUND mode, a
     * response posted from the main thread is handled off that thread.
     */
    @Subscribe( threadMode = ThreadMode.BACKGROUND )
    public void onGamepadMode(GamepadModeResponse event) {
        gamepadMode = event.getValue();
        coreConsumer = new GamepadSenderConsumer(gamepadMode == GamepadMode.DUALSHOCK);
    }
}
