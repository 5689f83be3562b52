/*
 * Shows and changes the gamepad mode through event bus messages and a dropdown. When the view is
 * created, the fragment registers on the bus and asks for the current mode. Each
 * GamepadModeResponse stores the mode and rebuilds the dropdown from the mode captions. A user
 * pick is mapped back from caption to mode and posted as a ChangeGamepadModeRequest. A one-shot
 * skip flag keeps the refill done by renderState from posting. Bus registration lasts from
 * onViewCreated to onDestroyView, so responses reach renderState only while a view exists.
 */
package ru.telvolin.mivivia_tv.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.remoteplay.input.model.ChangeGamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadMode;
import ru.telvolin.remoteplay.input.model.GamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadModeResponse;
import ru.telvolin.remoteplay.ui.settings.GamepadEditRequest;
import ru.telvolin.remoteplay.ui.settings.SettingHelpers;

public class GamepadModeFragment extends Fragment {
    /**
     * Stays DUALSHOCK until the first GamepadModeResponse replaces it.
     */
    private GamepadMode mode = GamepadMode.DUALSHOCK;
    /**
     * Caption for each mode, loaded in onViewCreated. Both renderState and the selection handler
     * read it, so neither may run before the view is created.
     */
    private Map<GamepadMode, String> modeCaptions;
    /**
     * One handler instance is reused across renders, so renderState can arm its skip flag before
     * reattaching it.
     */
    private ModeSelectedHandler modeSelectedHandler = new ModeSelectedHandler();

    public static GamepadModeFragment newInstance() {
        GamepadModeFragment fragment = new GamepadModeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_gamepad_mode, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        modeCaptions = SettingHelpers.getGamepadModeCaptions(getContext());
        SettingHelpers.getGamepadModes();

        // Registering before the request is posted puts the subscriber in place for the response.
        // onDestroyView undoes the registration.
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new GamepadModeRequest());

        View editBut = requireView().findViewById(R.id.layout_edit);
        editBut.setOnClickListener(v -> {
            EventBus.getDefault().post(new GamepadEditRequest());
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onViewCreated, so no response reaches renderState, which
        // calls requireView, after the view is gone.
        EventBus.getDefault().unregister(this);
    }

    /** The gamepad mode last reported to this screen. */
    public GamepadMode getMode() {
        return mode;
    }

    /**
     * MAIN_ORDERED delivers on the main thread and always queues the event, even when it is posted
     * from the main thread, so the spinner is only touched there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onGamepadMode(GamepadModeResponse res) {
        mode = res.getValue();
        renderState();
    }

    private void renderState() {
        // Setting the adapter and selection below triggers one selection callback that must be ignored
        modeSelectedHandler.skipNextSelect = true;
        Spinner spinner = requireView().findViewById(R.id.gamepad_mode_dropdown);

        // The listener is attached only after the selection below, as the graphics pane does, so a
        // spinner that reports setSelection at once (not only at layout) does not post the shown mode back.
        spinner.setOnItemSelectedListener(null);
        avoidSpinnerDropdownFocus(spinner);
        // Captions are sorted by natural string order, so list positions do not follow enum order.
        // The selection is therefore found by looking up the current mode's caption in this sorted
        // list.
        var capts = modeCaptions.values().stream().sorted().collect(Collectors.toList());

        spinner.setAdapter(new ArrayAdapter<>(getContext(), R.layout.settings_spinner_item, R.id.item_value, capts));
        spinner.setSelection(capts.indexOf(modeCaptions.get(mode)));
        spinner.setOnItemSelectedListener(modeSelectedHandler);
    }

    private class ModeSelectedHandler implements Spinner.OnItemSelectedListener {
        /**
         * Set by renderState before each refill and cleared by the next selection callback, which
         * it swallows.
         */
        private boolean skipNextSelect;

        public void onItemSelected(AdapterView<?> parent, android.view.View view,
                                   int pos, long id) {
            if (skipNextSelect) {
                skipNextSelect = false;
                return;
            }
            Object itemAtPosition = parent.getItemAtPosition(pos);
            if (itemAtPosition instanceof String) {
                String caption = (String) itemAtPosition;
                // Reverse lookup from caption to mode. With duplicate captions, findFirst takes
                // the first match in the map's iteration order. A caption with no mode throws a
                // RuntimeException.
                var newMode = modeCaptions.entrySet().stream().filter(x -> x.getValue().equals(caption))
                        .map(Map.Entry::getKey).findFirst().orElseThrow(() -> new RuntimeException());
                EventBus.getDefault().post(new ChangeGamepadModeRequest(newMode));
            }
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }


    /**
     * Uses reflection to reach the Spinner's private mPopup. When that is a ListPopupWindow, it
     * reaches that object's own private mPopup PopupWindow and makes it non-focusable, so opening
     * the dropdown does not move focus into it. Any other popup type leaves the spinner unchanged.
     * A missing field or denied access only prints the stack trace.
     */
    public static void avoidSpinnerDropdownFocus(Spinner spinner) {
        try {
            Field popup = Spinner.class.getDeclaredField("mPopup");
            popup.setAccessible(true);

            // Get private mPopup member variable and try cast to ListPopupWindow
            Object popupWindow = popup.get(spinner);
            if (popupWindow instanceof ListPopupWindow) {
                Field popUpField = ListPopupWindow.class.getDeclaredField("mPopup");
                popUpField.setAccessible(true);
                Object mPopUp = popUpField.get((ListPopupWindow) popupWindow);
                if (mPopUp instanceof PopupWindow) {
                    ((PopupWindow) mPopUp).setFocusable(false);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }
}
