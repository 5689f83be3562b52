/*
 * Turns Android key events from physical controllers into an 18-button, 4-axis GamepadState for
 * each device, and hands that state to the inherited pending and dispatch calls. Each input device
 * descriptor gets a small sequential id, and that id keys the inherited pendingStates map. The key
 * code goes through one of three static tables, chosen by the event source and, for product 3302
 * below API 31, a legacy table. L2/R2 keys are ignored when DeviceEventMapper knows the trigger
 * axes and the device reports one of them as a motion range. Otherwise the new button values are
 * merged into the state under stateLock, and the state is sent with dispatchState.
 */
package ru.telvolin.remoteplay.input;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import connection.ConnectionTimeout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import ru.telvolin.gamepadvizard.AxisName;
import ru.telvolin.gamepadvizard.DeviceEventMapper;
import ru.telvolin.gamepadvizard.MotionInfo;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import timer.DelayedAction;

public final class GamepadInputMapper extends GamepadInputManager {

  public final Handler handler = new Handler(Looper.getMainLooper());

  public final DelayedAction stickRepeatTimer = new DelayedAction(108, new ConnectionTimeout(1, this), 2000L);

  public final DelayedAction triggerRepeatTimer = new DelayedAction(109, new TriggerRepeatAction(), 3000L);

  /**
   * Device descriptor to sequential id: the id is the map size at first sight, so the first device
   * gets 0, the next 1, and a repeated descriptor keeps its id.
   */
  public final HashMap deviceIds = new HashMap<>();
  /**
   * Held while a GamepadState is updated, so key events that arrive together merge one at a time.
   */
  public final Object stateLock = new Object();
  public final DeviceEventMapper eventMapper = DeviceEventMapper.INSTANCE;

  public GamepadMode mode;

  public GamepadInputMapper(GamepadMode mode) {
    super();
    this.mode = mode;
  }

  /**
   * Standard layout, mapping key code to a slot in the 18-entry button list; L2 and R2 have no
   * entry and reach onKeyEvent only through its explicit trigger check.
   */
  public static final HashMap buttonIndexMap;
  /**
   * Layout used for product 3302 below API 31; unlike the standard table it gives L2 and R2 slots
   * 6 and 7, and DPAD_CENTER slot 17.
   */
  public static final HashMap legacyButtonIndexMap;
  /**
   * KEYCODE_DPAD_UP, DOWN, LEFT and RIGHT (19 to 22) to button slots 12 to 15; mapHatAxes also
   * uses these entries for hat directions.
   */
  public static final HashMap hatIndexMap;

  static {
    buttonIndexMap = new HashMap();
    legacyButtonIndexMap = new HashMap();
    hatIndexMap = new HashMap();
    hatIndexMap.put(19, 12);
    hatIndexMap.put(20, 13);
    hatIndexMap.put(21, 14);
    hatIndexMap.put(22, 15);

    buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_START, 9);
    buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_SELECT, 8);

    buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_A, 0);
    buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_B, 1);
    buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_X, 2);
    buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_Y, 3);

    buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_L1, 4);
    buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_R1, 5);

    buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_MODE, 16);

    buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_THUMBL, 10);
    buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_THUMBR, 11);

    buttonIndexMap.put(KeyEvent.KEYCODE_BUTTON_1, 17);

    legacyButtonIndexMap.put(KeyEvent.KEYCODE_BUTTON_A, 0);
    legacyButtonIndexMap.put(KeyEvent.KEYCODE_BUTTON_B, 1);
    legacyButtonIndexMap.put(KeyEvent.KEYCODE_BUTTON_X, 2);
    legacyButtonIndexMap.put(KeyEvent.KEYCODE_BUTTON_Y, 3);

    legacyButtonIndexMap.put(KeyEvent.KEYCODE_BUTTON_L1, 4);
    legacyButtonIndexMap.put(KeyEvent.KEYCODE_BUTTON_R1, 5);
    legacyButtonIndexMap.put(KeyEvent.KEYCODE_BUTTON_L2, 6);
    legacyButtonIndexMap.put(KeyEvent.KEYCODE_BUTTON_R2, 7);

    legacyButtonIndexMap.put(KeyEvent.KEYCODE_BUTTON_SELECT, 8);
    legacyButtonIndexMap.put(KeyEvent.KEYCODE_BUTTON_START, 9);

    legacyButtonIndexMap.put(KeyEvent.KEYCODE_BUTTON_MODE, 16);

    legacyButtonIndexMap.put(KeyEvent.KEYCODE_BUTTON_THUMBL, 10);
    legacyButtonIndexMap.put(KeyEvent.KEYCODE_BUTTON_THUMBR, 11);

    legacyButtonIndexMap.put(KeyEvent.KEYCODE_DPAD_CENTER, 17);
  }

  /**
   * Returns false when the event has no device or the key maps to nothing, true for an ignored
   * digital trigger, and otherwise whatever dispatchState returns; pressValue is the value written
   * into the key's slot.
   */
  public final boolean onKeyEvent(
      final int keyCode,
      final KeyEvent keyEvent,
      final int pressValue) {
    final var inputDevice = keyEvent.getDevice();
    if (inputDevice == null) {
      return false;
    }

    final var id = (Integer) this.deviceIds.computeIfAbsent(inputDevice.getDescriptor(), (_d) -> this.deviceIds.size());
    // A device's first event creates a state with four 0.0 axes and eighteen 0 buttons under its
    // id.
    final var state = (GamepadState) this.pendingStates.computeIfAbsent(
        id,
        deviceId_ -> new GamepadState(
            Collections.nCopies(4, 0.0),
            Collections.nCopies(18, 0)));
    Integer buttonIndex;
    // A key only counts as a gamepad key when every SOURCE_GAMEPAD bit is set, not just some of
    // them.
    if ((keyEvent.getSource() & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
      final var productId = keyEvent.getDevice().getProductId();
      // Product 3302 uses the legacy button layout below API 31
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && productId == 3302) {
        buttonIndex = (Integer) legacyButtonIndexMap.get(keyCode);
      } else {
        buttonIndex = (Integer) buttonIndexMap.get(keyCode);
      }
    } else if ((keyEvent.getSource() & InputDevice.SOURCE_DPAD) == InputDevice.SOURCE_DPAD) {
      // Key events from a plain D-pad source map their direction key codes to the D-pad buttons.
      buttonIndex = (Integer) hatIndexMap.get(keyCode);
    } else {
      buttonIndex = (Integer) hatIndexMap.get(keyCode);
    }

    // L2/R2 pass here even with no table slot, so non-3302 devices can still send them as trigger
    // values.
    if (buttonIndex != null || keyCode == KeyEvent.KEYCODE_BUTTON_R2
        || keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
      boolean isXInputEmulated = 3302 == keyEvent.getDevice().getProductId();
      boolean hasMotionRangeAxes = false;
      final var productId = inputDevice.getProductId();
      MotionInfo r2Motion = this.eventMapper.getAxis(productId, AxisName.TRIGGER_RIGHT);
      MotionInfo l2Motion = this.eventMapper.getAxis(productId, AxisName.TRIGGER_LEFT);
      boolean hasL2LeftDs4 = false;
      boolean hasR2RightDs4 = false;
      // The check runs only when the mapper knows both trigger axes for this product; the first
      // code of each is compared against every motion range the device reports.
      if (r2Motion != null && l2Motion != null) {
        int r2Code = (Integer) r2Motion.getCodes().get(0);
        int l2Code = (Integer) l2Motion.getCodes().get(0);
        for (final var range : inputDevice.getMotionRanges()) {
          int motionEventAxisCode = range.getAxis();
          if (motionEventAxisCode == l2Code) {
            hasL2LeftDs4 = true;
          }
          if (motionEventAxisCode == r2Code) {
            hasR2RightDs4 = true;
          }
        }
        Log.d("m", "Device=" + inputDevice.getName() + " | AnalogTriggers detected: L2=" + hasL2LeftDs4
                + ", R2=" + hasR2RightDs4);
        hasMotionRangeAxes = hasL2LeftDs4 || hasR2RightDs4;
        // Trigger keys are ignored when the device reports the triggers as analog axes
        if (hasMotionRangeAxes && (keyCode == KeyEvent.KEYCODE_BUTTON_R2 || keyCode == KeyEvent.KEYCODE_BUTTON_L2))
        {
          return true;
        }
      }
      this.sendPendingState(id);
      // Only the slot of the pressed key is filled in; the other 17 entries stay null.
      final ArrayList buttonState = new ArrayList<>(Collections.nCopies(18, null));
      if (buttonIndex != null) {
        // For product 3302, key code 317 always goes to slot 17, whatever the table says.
        if (!isXInputEmulated || keyCode != 317) {
          buttonState.set(buttonIndex, pressValue);
        } else {

          buttonState.set(17, pressValue);
        }
      }

      synchronized (stateLock) {
        // Trigger keys on other devices also set the analog trigger, passed third for left and
        // fourth for right, e.g. pressValue 1 becomes 1.0 and 0 becomes 0.0.
        if (!isXInputEmulated && keyCode == KeyEvent.KEYCODE_BUTTON_L2) {
          state.update(
              null,
              buttonState,
              (double) Integer.valueOf(pressValue)
                  .intValue(),
              null);
        } else if (!isXInputEmulated && keyCode == KeyEvent.KEYCODE_BUTTON_R2) {
          state.update(
              null,
              buttonState,
              null,
              (double) Integer.valueOf(pressValue)
                  .intValue());
        } else {
          // Product 3302 trigger keys update only the button list, through the legacy slots 6 and
          // 7.
          state.update(
              null,
              buttonState,
              null,
              null);
        }
      }
      return this.dispatchState(state, id);
    } else {
      return false;
    }
  }

  /**
   * Axes 15 and 16 are AXIS_HAT_X and AXIS_HAT_Y. The four D-pad slots are cleared first, so a
   * centred hat leaves all of them at 0. Only the exact values -1 and 1 set a slot: hatX -1.0 with
   * hatY 0.5 sets only slot 14, the left slot. buttonState needs at least 16 entries.
   */
  public static void mapHatAxes(final MotionEvent motionEvent, final ArrayList buttonState) {
    var hatX = motionEvent.getAxisValue(15);
    var hatY = motionEvent.getAxisValue(16);
    Log.i(GamepadInputMapper.class.getSimpleName(), MotionEvent.axisToString(15) + ": " + hatX);
    Log.i(GamepadInputMapper.class.getSimpleName(), MotionEvent.axisToString(16) + ": " + hatY);
    Iterator buttonIndexIt = hatIndexMap.values().iterator();
    while (buttonIndexIt.hasNext()) {
      buttonState.set((Integer) buttonIndexIt.next(), 0);
    }
    if (Float.compare(hatX, -1.0f) == 0) {
      buttonState.set((Integer) hatIndexMap.get(21), 1);
    } else if (Float.compare(hatX, 1.0f) == 0) {
      buttonState.set((Integer) hatIndexMap.get(22), 1);
    }
    if (Float.compare(hatY, -1.0f) == 0) {
      buttonState.set((Integer) hatIndexMap.get(19), 1);
    } else if (Float.compare(hatY, 1.0f) == 0) {
      buttonState.set((Integer) hatIndexMap.get(20), 1);
    }
  }
}
