/*
 * Stores the virtual gamepad layout string and its opacity in the app's private shared
 * preferences, and answers event-bus requests to save or read them. init must run before any
 * events are handled, and deinit stops them. Saves run on the main thread, show a toast and post a
 * save response. Reads run on a background thread and post the stored values, or defaults when
 * nothing is stored.
 */
package ru.telvolin.remoteplay.input;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GamepadLayoutSaveRequest;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GamepadLayoutSaveResponse;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GetCurrentLayoutRequest;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GetCurrentLayoutResponse;

public class GamepadLayoutPreferenceManager {
    private final Context context;

    /**
     * Preference keys; both the save and the read handlers use the same pair.
     */
    public static final String GAMEPAD_LAYOUT_PREFERENCE = "ru.telvolin.remoteplay.gamepad_layout";
    public static final String GAMEPAD_ALPHA_PREFERENCE = "ru.telvolin.remoteplay.gamepad_alpha";

    public GamepadLayoutPreferenceManager(Context context) {
        this.context = context;
    }

    public void init(){
        EventBus.getDefault().register(this);
    }

    public void deinit(){
        EventBus.getDefault().unregister(this);
    }

    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onGamepadLayoutSave(GamepadLayoutSaveRequest request) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a read right after the save sees the new values.
        context.getSharedPreferences(context.getString(R.string.pref_file_name), Context.MODE_PRIVATE)
                .edit()
                .putString(GAMEPAD_LAYOUT_PREFERENCE, request.getLayoutString())
                .putFloat(GAMEPAD_ALPHA_PREFERENCE, request.getAlpha())
                .apply();

        Toast.makeText(context, R.string.saved_message, Toast.LENGTH_SHORT).show();
        EventBus.getDefault().post(new GamepadLayoutSaveResponse(false));
    }

    @Subscribe (threadMode = ThreadMode.BACKGROUND)
    public void onGamepadLayoutRequest(GetCurrentLayoutRequest request) {
        SharedPreferences sp = context.getSharedPreferences(context.getString(R.string.pref_file_name), Context.MODE_PRIVATE);
        // When nothing is saved yet, falls back to the default layout string resource and an alpha
        // of 0.8.
        String layout = sp.getString(GAMEPAD_LAYOUT_PREFERENCE, context.getString(R.string.default_gamepad_layout));
        float alpha = sp.getFloat(GAMEPAD_ALPHA_PREFERENCE, 0.8f);

        EventBus.getDefault().post(new GetCurrentLayoutResponse(layout, null, null, alpha, false));
    }

}
