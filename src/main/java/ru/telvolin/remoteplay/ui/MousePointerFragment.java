/*
 * Turns hardware gamepad states into mouse input for the host and shows a legend of what each pad
 * key does. Between onStart and onStop it is registered on the EventBus and asks for the gamepad
 * handler and the gamepad mode; the replies set gamepadHandler and relabel the legend for
 * DUALSHOCK or XBOX. From onResume to onPause it is the handler's frontend consumer and asks for
 * the cursor to be shown. In that time consumeState turns each state into cursor moves, scrolls,
 * clicks, leaving the screen or toggling the legend.
 */
package ru.telvolin.remoteplay.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.FragmentKt;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.input.GamepadState;
import ru.telvolin.remoteplay.input.HardwareGamepadConsumer;
import ru.telvolin.remoteplay.input.HardwareGamepadHandler;
import ru.telvolin.remoteplay.input.InputSender;
import ru.telvolin.remoteplay.input.event.CursorVisibilityRequest;
import ru.telvolin.remoteplay.input.event.MouseMoveEvent;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;

public class MousePointerFragment extends Fragment implements HardwareGamepadConsumer {

    private HardwareGamepadHandler gamepadHandler;
    /**
     * Last state consumed, compared with each new one to find button presses and releases.
     */
    private GamepadState lastState = GamepadState.getEmpty();
    private CardView gamepadButtonsMap;

    private ImageView gamepad;

    private TextView keyL;
    private TextView keyR;
    private TextView keyStart;
    private TextView keyA;
    private TextView keyB;
    private TextView keyY;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mouse_pointer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.gamepadButtonsMap = this.requireView().findViewById(R.id.gamepad_buttons_map);
        this.gamepad = this.requireView().findViewById(R.id.gamepad);
        this.keyL = this.requireView().findViewById(R.id.key_l);
        this.keyR = this.requireView().findViewById(R.id.key_r);
        this.keyStart = this.requireView().findViewById(R.id.key_start);
        this.keyA = this.requireView().findViewById(R.id.key_a);
        this.keyB = this.requireView().findViewById(R.id.key_b);
        this.keyY = this.requireView().findViewById(R.id.key_y);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new HardwareGamepadHandler.GetServiceRequest());
        EventBus.getDefault().post(new GamepadModeRequest());
    }

    @Override
    public void onResume() {
        super.onResume();
        // gamepadHandler must be set by now, through the onHardwareGamepad reply to the request
        // posted in onStart.
        gamepadHandler.setFrontendConsumer(this);
        EventBus.getDefault().post(new CursorVisibilityRequest(true));
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().post(new CursorVisibilityRequest(false));
        // Cleared so that the handler stops passing states here while the fragment is not resumed.
        gamepadHandler.setFrontendConsumer(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onHardwareGamepad(HardwareGamepadHandler.GetServiceResponse hardwareGamepad) {
        this.gamepadHandler = hardwareGamepad.getService();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGamepadMode(GamepadModeResponse response) {
        GamepadMode gamepadMode = response.getValue();
        // Other modes keep the layout's default image and labels.
        if (gamepadMode == GamepadMode.DUALSHOCK) {
            gamepad.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.gamepad_keys_ps));
            keyL.setText(R.string.key_l_ps_mouse);
            keyR.setText(R.string.key_r_ps_mouse);
            keyStart.setText(R.string.key_start_ps_mouse);
            keyA.setText(R.string.key_a_ps_mouse);
            keyB.setText(R.string.key_b_ps_mouse);
            keyY.setText(R.string.key_y_ps_mouse);
        } else if (gamepadMode == GamepadMode.XBOX) {
            gamepad.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.gamepad_keys_xbox));
            keyL.setText(R.string.key_l_xbox_mouse);
            keyR.setText(R.string.key_r_xbox_mouse);
            keyStart.setText(R.string.key_start_xbox_mouse);
            keyA.setText(R.string.key_a_xbox_mouse);
            keyB.setText(R.string.key_b_xbox_mouse);
            keyY.setText(R.string.key_y_xbox_mouse);
        }
    }

    @Override
    public boolean needPeriodicState() {
        return true;
    }

    @Override
    public boolean consumeState(GamepadState gamepadState, int updateFlags) {
        // Any exception is logged and the state still counts as consumed; the finally block stores
        // it as lastState on every path, including the early false return.
        try {
            List<Double> axes = gamepadState.getAxes();
            List<Integer> buttons = gamepadState.getButtons();

            if (axes == null || buttons == null) {
                return false;
            }

            double x1 = Objects.requireNonNullElse(axes.get(0), 0d);
            int left = Objects.requireNonNullElse(buttons.get(14), 0);
            int right = Objects.requireNonNullElse(buttons.get(15), 0);
            // The stick value is squared with its sign kept and then doubled; buttons 14 and 15
            // (left, right) add -1 or +1, and the sum is scaled by 10 and rounded. For example, x1
            // = 0.5 with right held gives (0.5 + 1) * 10 = 15, while x1 = -0.3 alone gives -1.8,
            // rounded to -2.
            int dX = (int) Math.round(((x1 < 0 ? -(2 * x1 * x1) : 2 * x1 * x1) - left + right) * 10);

            double y1 = Objects.requireNonNullElse(axes.get(1), 0d);
            int up = Objects.requireNonNullElse(buttons.get(12), 0);
            int down = Objects.requireNonNullElse(buttons.get(13), 0);
            // The same curve applies to the y axis, with buttons 12 and 13 as up and down.
            int dY = (int) Math.round(((y1 < 0 ? -(2 * y1 * y1) : (2 * y1 * y1)) - up + down) * 10);

            double trackpadY = Objects.requireNonNullElse(axes.get(3), 0d);
            // Axis 3 is scaled by 32, and only results of 16 or more either way are sent. 0.5
            // gives 16 and scrolls, while 0.45 gives 14 and does not.
            int scrollY = (int) Math.round( trackpadY * 32);

            // Moves are posted on the EventBus, while scroll and clicks go straight to
            // InputSender.
            if (dX != 0 || dY != 0) {
                EventBus.getDefault().post(new MouseMoveEvent(dX, dY));
            }

            if (Math.abs(scrollY) >= 16) {
                InputSender.sendMouseScroll(scrollY);
            }

            // Button 0 maps its press and release to main button down and up, so it can be held
            // while the cursor moves.
            if (GamepadState.keyIsPressed(lastState, gamepadState, 0)) {
                InputSender.sendMouseMainBtnDown();
            } else if (GamepadState.keyIsReleased(lastState, gamepadState, 0)) {
                InputSender.sendMouseMainBtnUp();
            }

            // Button 1 does the same for the secondary button.
            if (GamepadState.keyIsPressed(lastState, gamepadState, 1)) {
                InputSender.sendMouseSecondaryBtnDown();
            } else if (GamepadState.keyIsReleased(lastState, gamepadState, 1)) {
                InputSender.sendMouseSecondaryBtnUp();
            }

            if (GamepadState.keyIsReleased(lastState, gamepadState, 9)) {
                // Button 9, on release, leaves this screen; it is posted through a view so the
                // navigation runs on the main thread.
                gamepadButtonsMap.post(() -> FragmentKt.findNavController(this).navigateUp());
            }

            if (GamepadState.keyIsReleased(lastState, gamepadState, 3)) {
                // Button 3, on release, toggles the legend between visible and gone.
                gamepadButtonsMap.post(() ->
                        gamepadButtonsMap.setVisibility(gamepadButtonsMap.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
            }

            return true;
        } catch (Exception e) {
            Log.e("mpf", e.getMessage(), e);
            return true;
        } finally {
            this.lastState = gamepadState;
        }
    }

}
