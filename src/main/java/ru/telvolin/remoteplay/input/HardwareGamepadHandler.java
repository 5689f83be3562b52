/*
 * Turns Android key and motion events from hardware controllers into per-controller gamepad states
 * and passes them on through the base handler's state sending. Each device id gets a small index,
 * and the index keys the stored state, the long-press gesture flags and the trigger-as-button
 * flag. Key events are mapped to one of 18 button slots. Motion events give the stick axes, the
 * triggers and the D-pad hat. Each change is merged into the stored state under stateMutex and
 * then sent. Holding button 9 or 8 past MODE_SWITCH_THRESHOLD_MS posts a menu or stats request on
 * the EventBus instead of a normal repeat.
 */
package ru.telvolin.remoteplay.input;

import android.os.Build;
import android.util.Log;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

import org.greenrobot.eventbus.EventBus;

import ru.telvolin.gamepadvizard.AxisName;
import ru.telvolin.gamepadvizard.DeviceEventMapper;
import ru.telvolin.remoteplay.input.event.MenuGestureCancelled;
import ru.telvolin.remoteplay.input.event.MenuGestureStarted;
import ru.telvolin.remoteplay.input.event.MenuOpenRequest;
import ru.telvolin.remoteplay.input.event.StatsOpenRequest;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;

public class HardwareGamepadHandler extends AbstractGamepadHandler {

    private final static String TAG = HardwareGamepadHandler.class.getName();

    /**
     * Compared in milliseconds against eventTime minus downTime of a repeated key-down event.
     */
    public final static int MODE_SWITCH_THRESHOLD_MS = 1500; // 1,5 sec
    private final static int SONY_VENDOR_ID = 1356;
    public final static int DUALSENSE_PRODUCT_ID = 3302;
    public final static int XBOX_ONE_PRODUCT_ID = 2835;
    public final static int MICROSOFT_VENDOR_ID = 1118;
    /**
     * Key code to button slot for gamepad-source events from any device that is not matched by
     * isOldAndroidDualSense; it has no D-pad or L2/R2 entries, so those keys get no slot from it.
     */
    private final static Map<Integer, Integer> genericGamepadKeyBindings = new HashMap<>();
    /**
     * Used instead of the generic map when isOldAndroidDualSense matches; unlike the generic map
     * it gives L2/R2 slots 6 and 7 and DPAD_CENTER slot 17.
     */
    private final static Map<Integer, Integer> oldAndroidDualSenseKeyBindings = new HashMap<>();
    /**
     * D-pad key codes to slots 12 to 15; readDpadValues also uses these values as the slots it
     * fills from the hat axes.
     */
    private final static Map<Integer, Integer> dpadKeyBindings = new HashMap<>();

    static {
        dpadKeyBindings.put(KeyEvent.KEYCODE_DPAD_UP, 12);
        dpadKeyBindings.put(KeyEvent.KEYCODE_DPAD_DOWN, 13);
        dpadKeyBindings.put(KeyEvent.KEYCODE_DPAD_LEFT, 14);
        dpadKeyBindings.put(KeyEvent.KEYCODE_DPAD_RIGHT, 15);


        // These key map to our standard gamepad indexes
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_THUMBL, 10);          // 106
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_THUMBR, 11);          // 107
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_A, 0);                // 96
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_B, 1);                // 97
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_X, 2);                // 99
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_Y, 3);                // 100
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_R1, 5);               // 103
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_L1, 4);               // 102
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_SELECT, 8);           // 109
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_START, 9);            // 108
        genericGamepadKeyBindings.put(KeyEvent.KEYCODE_BUTTON_MODE, 16);            // 110


        // These key map to our standard gamepad indexes
        // used only for DualSense on Android < 12
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_B, 1);           // 97
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_A, 0);           // 96
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_X, 2);           // 99
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_Y, 3);           // 100
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_L1, 4);          // 102
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_R1, 5);          // 103
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_L2, 6);          // 104
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_R2, 7);          // 105
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_SELECT, 8);      // 109
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_START, 9);       // 108
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_MODE, 16);       // 110
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_THUMBL, 10);     // 106
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_BUTTON_THUMBR, 11);     // 107
        oldAndroidDualSenseKeyBindings.put(KeyEvent.KEYCODE_DPAD_CENTER, 17);       // 23
    }

    /**
     * Device id to the index used for all per-controller state; an index is never reused or
     * removed here.
     */
    private final Map<Integer, Integer> deviceIndices = new HashMap<>();
    /**
     * Per index, whether the current long press of button 9 has already opened the menu, so it
     * fires at most once per press.
     */
    private final Map<Integer, Boolean> menuModeGestureFound = new HashMap<>();
    private final Map<Integer, Boolean> statModeGestureFound = new HashMap<>();
    /**
     * Set once an L2 or R2 key event arrives from a controller whose product id is not 3302; from
     * then on the trigger axes of motion events are ignored for that index.
     */
    private final Map<Integer, Boolean> triggerIsButton = new HashMap<>();
    /**
     * Guards the GamepadState.merge calls, which can come from both the key path and the motion
     * path.
     */
    private final Object stateMutex = new Object();
    private final Object deviceIdMutex = new Object();


    DeviceEventMapper mapper = DeviceEventMapper.INSTANCE;
    private GamepadMode mode;

    public HardwareGamepadHandler(GamepadMode mode) {
        this.mode = mode;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return sendKeyState(keyCode, event, 1);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return sendKeyState(keyCode, event, 0);
    }

    /**
     * keyState is 1 for down and 0 for up. Returns false when the event has no device or its key
     * has no slot, which leaves the event unhandled.
     */
    private boolean sendKeyState(int keyCode, KeyEvent event, int keyState) {
        if (null == event.getDevice()) {
            return false;
        }
        Integer index = getIndex(event.getDeviceId());
        GamepadState state = getLastState(index);
        Integer keyIndex = getAbstractGamepadKeyIndex(keyCode, event);

        // L2 and R2 get past this check even without a slot, because on generic controllers they
        // are turned into trigger values further down.
        if (null == keyIndex && keyCode != KeyEvent.KEYCODE_BUTTON_L2 && keyCode != KeyEvent.KEYCODE_BUTTON_R2) {
            return false;
        }

        // The literal equals DUALSENSE_PRODUCT_ID, so every other product id counts as generic
        // here.
        boolean isGenericController = 3302 != event.getDevice().getProductId();

        if (isGenericController && (keyCode == KeyEvent.KEYCODE_BUTTON_L2 || keyCode == KeyEvent.KEYCODE_BUTTON_R2)) {
            triggerIsButton.put(index, true);
        }

        // Long press on button 9. The first down (repeat 0) resets the flag and posts
        // MenuGestureStarted. Example: down at 1000 ms and a repeat at 2600 ms gives 1600 > 1500,
        // so MenuOpenRequest is posted once and the repeat is consumed without sending state. A
        // repeat at 2400 ms falls through and sends the state again.
        if (event.getAction() == KeyEvent.ACTION_DOWN && null != keyIndex && keyIndex == 9) {
            if (event.getRepeatCount() == 0) {
                menuModeGestureFound.put(index, false);
                EventBus.getDefault().post(new MenuGestureStarted());

            } else if ( !menuModeGestureFound.getOrDefault(index, false) &&
                    event.getEventTime() - event.getDownTime() > MODE_SWITCH_THRESHOLD_MS) {
                menuModeGestureFound.put(index, true);
                EventBus.getDefault().post(new MenuOpenRequest());
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && null != keyIndex && keyIndex == 8) {
            if (event.getRepeatCount() == 0) {
                statModeGestureFound.put(index, false);
            } else if ( !statModeGestureFound.getOrDefault(index, false) &&
                    event.getEventTime() - event.getDownTime() > MODE_SWITCH_THRESHOLD_MS) {
                statModeGestureFound.put(index, true);
                EventBus.getDefault().post(new StatsOpenRequest());
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_UP && null != keyIndex && keyIndex == 9 && !menuModeGestureFound.getOrDefault(index, false)) {
            EventBus.getDefault().post(new MenuGestureCancelled());
        } else if (event.getRepeatCount() != 0) {
            return true;
        }

        sendInitialStateIfNecessary(index);
        // Eighteen slots, 0 to 17; only the slot for this key is filled, and every other slot
        // stays null.
        List<Integer> buttons = new ArrayList<>(Collections.nCopies(18, null));

        if (null != keyIndex) {
            // For a controller with product id 3302, key code 317 goes to slot 17 rather than to
            // its mapped index.
            if (!isGenericController && keyCode == 317) {
                buttons.set(17, keyState);
            } else {
                buttons.set(keyIndex, keyState);
            }
        }

        Double rightTrigger = null;
        Double leftTrigger = null;
        // On generic controllers L2/R2 become a trigger value of 0.0 or 1.0 rather than a button
        // slot.
        if (isGenericController && keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
            leftTrigger = Double.valueOf(keyState);
        }
        if (isGenericController && keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
            rightTrigger = Double.valueOf(keyState);
        }
        synchronized (this.stateMutex) {
            state.merge(null, buttons, leftTrigger, rightTrigger);
        }

        return sendState(state, index);
    }

    private GamepadState getLastState(Integer index) {
        return lastStates.computeIfAbsent(index, key -> GamepadState.getEmpty());
    }

    /**
     * Indices count from 1 in order of first appearance: the first device seen gets 1, the next
     * new device gets 2.
     */
    private Integer getIndex(int deviceId) {
        return this.deviceIndices.computeIfAbsent(deviceId, key -> deviceIndices.size() + 1);
    }

    /**
     * The gamepad source bit is checked before the D-pad bit, so a device reporting both uses a
     * gamepad map. Its D-pad keys then get no slot and are only picked up from the hat axes in
     * motion events.
     */
    private Integer getAbstractGamepadKeyIndex(int keyCode, KeyEvent event) {
        Integer keyIndex;
        int deviceSources = event.getSource();
        if ((deviceSources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
            int productId = event.getDevice().getProductId();
            if (isOldAndroidDualSense(productId)) {
                keyIndex = oldAndroidDualSenseKeyBindings.get(keyCode);
            } else {
                keyIndex = genericGamepadKeyBindings.get(keyCode);
            }
        } else if (isDpadDevice(event)) {
            keyIndex = dpadKeyBindings.get(keyCode);
        } else {
            keyIndex = null;
        }
        return keyIndex;
    }

    // workaround for DualSense problem on |Android < 12|
    private boolean isOldAndroidDualSense(int productId) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S && productId == DUALSENSE_PRODUCT_ID;
    }

    // workaround for Xbox One problem on |Android < 13|
    private boolean isOldAndroidXboxOne(int vendorId, int productId) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && vendorId == MICROSOFT_VENDOR_ID && productId == XBOX_ONE_PRODUCT_ID;
    }

    /**
     * Handles only ACTION_MOVE. Axis codes come from the mapper per product id: slots 0/1 are the
     * left stick codes 0/1, and slots 2/3 are the right stick codes 0/1. Trigger axes are read
     * unless triggerIsButton is set for the index, and the hat is read as D-pad buttons. A
     * D-pad-only source sends just the hat buttons.
     */
    @Override
    public boolean dispatchMotionEvent(MotionEvent event) {
        int deviceId = event.getDeviceId();
        if (null == event.getDevice()) {
            return false;
        }
        int productId = event.getDevice().getProductId();
        Integer index = getIndex(deviceId);
        GamepadState state = getLastState(index);

        // Only movement events are handled
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            Double rightTrigger = null;
            Double leftTrigger = null;
            if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK) {

                List<Integer> buttons = new ArrayList<>(Collections.nCopies(18, null));
                List<Double> axes = new ArrayList<>(Collections.nCopies(4, null));
                // Logs a blank line and a header at info level on every joystick move.
                Log.i(getClass().getSimpleName(), "\n");
                Log.i(getClass().getSimpleName(), "___ STICKS ___");
                axes.set(0, (double) event.getAxisValue((Integer) mapper.getAxis(productId, AxisName.STICK_LEFT).getCodes().get(0)));
                axes.set(1, (double) event.getAxisValue((Integer) mapper.getAxis(productId, AxisName.STICK_LEFT).getCodes().get(1)));
                axes.set(3, (double) event.getAxisValue((Integer) mapper.getAxis(productId, AxisName.STICK_RIGHT).getCodes().get(1)));
                axes.set(2, (double) event.getAxisValue((Integer) mapper.getAxis(productId, AxisName.STICK_RIGHT).getCodes().get(0)));

                boolean currentControllerTreatTriggerAsButton = triggerIsButton.computeIfAbsent(index, key -> false);
                if (!currentControllerTreatTriggerAsButton) {
                    rightTrigger = (double) event.getAxisValue((Integer) mapper.getAxis(productId, AxisName.TRIGGER_RIGHT).getCodes().get(0));
                    leftTrigger = (double) event.getAxisValue((Integer) mapper.getAxis(productId, AxisName.TRIGGER_LEFT).getCodes().get(0));
                }


                readDpadValues(event, buttons);

                sendInitialStateIfNecessary(index);
                synchronized (this.stateMutex) {
                    state.merge(axes, buttons, leftTrigger, rightTrigger);
                }

                return sendState(state, index);
            } else if (isDpadDevice(event)) {
                List<Integer> buttons = new ArrayList<>(Collections.nCopies(18, null));
                readDpadValues(event, buttons);

                sendInitialStateIfNecessary(index);
                synchronized (this.stateMutex) {
                    state.merge(null, buttons, null, null);
                }

                return sendState(state, index);
            }
        }
        return false;
    }

    private String getInputDeviceName(MotionEvent event) {
        return event.getDevice().getVendorId() == MICROSOFT_VENDOR_ID ? "Xbox" : "Ps";
    }

    /**
     * Before the mode changes, every stored state that is not in its initial position is sent as
     * an empty state. The consumer is then rebuilt with a flag that is true only for DUALSHOCK
     * mode, and the new mode is posted.
     */
    @Override
    public void switchMode(GamepadMode newMode) {
        if (newMode == this.mode) {
            return;
        }
        lastStates.forEach((index, state) -> {
            if (!state.buttonsAndSticksAreInInitialPosition()) {
                sendEmptyGamepadState(index);
            }
        });
        this.mode = newMode;
        this.coreConsumer = new GamepadSenderConsumer(this.mode == GamepadMode.DUALSHOCK);
        EventBus.getDefault().post(new GamepadModeResponse(this.mode));
    }

    /**
     * All four D-pad slots are first set to 0, so a centred hat releases them. A slot is set to 1
     * only when an axis is exactly -1 or 1. Example: HAT_X -1 and HAT_Y 0 set slot 14 to 1 and
     * slots 12, 13 and 15 to 0. A value like 0.5 leaves all four at 0.
     */
    private static void readDpadValues(MotionEvent event, List<Integer> buttons) {
        float xaxis = event.getAxisValue(MotionEvent.AXIS_HAT_X);
        float yaxis = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
        Log.i("HardwareGamepadHandler", MotionEvent.axisToString(MotionEvent.AXIS_HAT_X) + ": " + xaxis);
        Log.i("HardwareGamepadHandler", MotionEvent.axisToString(MotionEvent.AXIS_HAT_Y) + ": " + yaxis);

        for (Integer keyIndex : dpadKeyBindings.values()) {
            buttons.set(
                    keyIndex,
                    0
            );
        }
        if (Float.compare(xaxis, -1.0f) == 0) {
            buttons.set(
                    dpadKeyBindings.get(KeyEvent.KEYCODE_DPAD_LEFT),
                    1
            );
        } else if (Float.compare(xaxis, 1.0f) == 0) {
            buttons.set(
                    dpadKeyBindings.get(KeyEvent.KEYCODE_DPAD_RIGHT),
                    1
            );
        }

        if (Float.compare(yaxis, -1.0f) == 0) {
            buttons.set(
                    dpadKeyBindings.get(KeyEvent.KEYCODE_DPAD_UP),
                    1
            );
        } else if (Float.compare(yaxis, 1.0f) == 0) {
            buttons.set(
                    dpadKeyBindings.get(KeyEvent.KEYCODE_DPAD_DOWN),
                    1
            );
        }
    }

    /**
     * The result is true when the D-pad source bit is present.
     */
    private static boolean isDpadDevice(InputEvent event) {
        if ((event.getSource() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Payload-free request type; the handler itself never posts or handles it.
     */
    public static class GetServiceRequest {
    }

    @Data
    public static class GetServiceResponse {
        private final HardwareGamepadHandler service;
    }
}
