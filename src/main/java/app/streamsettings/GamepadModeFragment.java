/*
 * Shows a dropdown for choosing the gamepad mode and keeps it in step with the mode reported over
 * the EventBus. Once the view exists, the fragment loads the mode labels, registers for events and
 * posts GamepadModeRequest. Each GamepadModeResponse then rebuilds the spinner and selects the
 * reported mode. User picks go through the shared GamepadModeSpinnerListener, which this class
 * tells to skip the selection it makes itself.
 */
package app.streamsettings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.mivivia.coroutines.ClickAction;
import app.devices.ViewFinder;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;

public class GamepadModeFragment extends Fragment {
    /**
     * Starts as DUALSHOCK and is replaced by each response.
     */
    public GamepadMode gamepadMode;
    /**
     * Maps each GamepadMode to its display label. onGamepadMode reads it by mode, and the listener
     * searches it by label.
     */
    public HashMap modeLabels;
    public final GamepadModeSpinnerListener spinnerListener;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(ru.telvolin.mivivia.R.layout.fragment_gamepad_mode, container, false);
        return inflatedView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so responses stop arriving once the view
        // that onGamepadMode reads through requireView is gone.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN_ORDERED
    )
    public void onGamepadMode(GamepadModeResponse response) {
        this.gamepadMode = (GamepadMode) response.getValue();
        // Set before the spinner is rebuilt, so the listener drops the selection callback caused
        // by this method instead of posting it back as a change request.
        this.spinnerListener.ignoreNextSelection = true;
        Spinner spinner = (Spinner) this.requireView().findViewById(ru.telvolin.mivivia.R.id.gamepad_mode_dropdown);
        spinner.setOnItemSelectedListener(this.spinnerListener);
        Field popupField;
        Object popup;
        // Keeps the dropdown popup from taking focus.
        try {
            popupField = Spinner.class.getDeclaredField("mPopup");
            popupField.setAccessible(true);
            popup = popupField.get(spinner);
            if (popup instanceof ListPopupWindow) {
                popupField = ListPopupWindow.class.getDeclaredField("mPopup");
                popupField.setAccessible(true);
                popup = popupField.get((ListPopupWindow) popup);
                if (popup instanceof PopupWindow) {
                    ((PopupWindow) popup).setFocusable(false);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Labels are sorted in natural String order, so the dropdown order does not depend on
        // HashMap iteration.
        List values = (List) this.modeLabels.values().stream().sorted().collect(Collectors.toList());
        ArrayAdapter adapter = new ArrayAdapter(this.getContext(), ru.telvolin.mivivia.R.layout.settings_spinner_item, ru.telvolin.mivivia.R.id.item_value, values);
        spinner.setAdapter(adapter);
        // Example: if the reported mode's label sorts second, index 1 is selected; a mode with no
        // label makes indexOf return -1.
        spinner.setSelection(values.indexOf(this.modeLabels.get(this.gamepadMode)));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.modeLabels = ViewFinder.getGamepadModeNames(this.getContext());
        Arrays.asList(GamepadMode.XBOX, GamepadMode.DUALSHOCK);
        // Registering before posting the request ensures the subscriber exists when the response
        // is delivered.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new GamepadModeRequest());
        // The edit layout's click is handled by ClickAction with argument 3.
        this.requireView().findViewById(ru.telvolin.mivivia.R.id.layout_edit)
                .setOnClickListener(new ClickAction(3));
    }

    public GamepadModeFragment() {
        this.gamepadMode = GamepadMode.DUALSHOCK;
        this.spinnerListener = new GamepadModeSpinnerListener(this);
    }
}
