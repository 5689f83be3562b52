/*
 * Backs on-screen controls with one GamepadState that is always sent as device 0, with buttons,
 * sticks and triggers merged into it under stateLock. EventBus gamepad mode responses swap the
 * core consumer between its DualShock and non-DualShock forms.
 */
package ru.telvolin.remoteplay.input;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;
import stream.StreamQueryEvent;

public final class VirtualGamepadInput extends GamepadInputManager {

  public GamepadMode mode = GamepadMode.XBOX;
  public final GamepadState state;
  public final Object stateLock = new Object();
  public final String tag = VirtualGamepadInput.class.getSimpleName();
  public final Context context;

  public VirtualGamepadInput(final Context context) {
    final var axes = Collections.nCopies(4, Double.valueOf(0.0));
    final var buttons = Collections.nCopies(18, Integer.valueOf(0));
    this.state = new GamepadState(axes, buttons);
    this.context = context;
  }

  /**
   * Sets a single button value and dispatches the state.
   */
  public final void setButton(final int index, final int button) {
    // The list holds 18 null slots with only index set, so index must be 0 to 17 or set throws
    // IndexOutOfBoundsException.
    ArrayList buttons = new ArrayList<>(Collections.nCopies(18, null));
    buttons.set(index, button);

    sendPendingState(0);
    synchronized (this.stateLock) {
      this.state.update(null, buttons, null, null);
    }
    this.dispatchState(this.state, 0);
  }

  /**
   * Emulate left/right stick move event.
   * @param x axis value from -1.0 to 1.0
   * @param y axis value from -1.0 to 1.0
   */
  public final void setAxes(double x, double y, boolean leftStick) {
    // Each coordinate is clamped to the range -1 to 1, e.g. x = 1.7 is sent as 1.0.
    if (x < -1.0D) {
      x = -1.0D;
    } else if (x > 1.0D) {
      x = 1.0D;
    }

    if (y < -1.0D) {
      y = -1.0D;
    } else if (y > 1.0D) {
      y = 1.0D;
    }

    ArrayList axes = new ArrayList<>(Collections.nCopies(4, null));
    // The left stick uses axes 0 and 1, the right stick 2 and 3.
    axes.set(leftStick ? 0 : 2, x);
    axes.set(leftStick ? 1 : 3, y);

    sendPendingState(0);
    synchronized (this.stateLock) {
      this.state.update(axes, null, null, null);
    }
    this.dispatchState(this.state, 0);
  }

  /**
   * Emulate left/right trigger move event.
   * @param percent trigger value in percent
   */
  public final void setTrigger(double percent, boolean isLeft) {
    // Percent becomes a fraction, e.g. 50 becomes 0.5; it goes into the left-trigger or
    // right-trigger argument of update.
    double mValue = percent / 100.0d;
    synchronized (this.stateLock) {
      if (isLeft) {
        this.state.update(null, null, mValue, null);
      } else {
        this.state.update(null, null, null, mValue);
      }
      this.dispatchState(this.state, 0);
    }
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onGamepadMode(GamepadModeResponse stateResponse) {
    this.mode = stateResponse.getValue();
    boolean isDualShock = mode == GamepadMode.DUALSHOCK;
    this.setCoreConsumer(new JsonGamepadConsumer(isDualShock));
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onStreamQuery(StreamQueryEvent evt) {
    var msg = "onStreamQuery() -> : " + evt.toString();
    Log.i(tag, msg);
  }

}
