/*
 * Reacts to the start button for two owners chosen by type. Type 0, with a
 * StreamSettingsHomeFragment owner, handles only single clicks and navigates back up. Type 1, with
 * a GamepadInputMapper owner, turns presses and long presses into menu events on the EventBus and
 * replays single clicks as delayed key tasks.
 */
package app.streamsettings;

import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import androidx.lifecycle.Lifecycle;

import android.support.v4.media.session.FragmentNavigation;

import java.util.HashMap;

import ru.telvolin.remoteplay.input.event.MenuGestureStarted;
import ru.telvolin.remoteplay.input.event.MenuGestureCancelled;
import ru.telvolin.remoteplay.input.event.MenuOpenRequest;
import keyinput.BaseKeyHandler;
import org.greenrobot.eventbus.EventBus;
import ru.telvolin.mivivia_tv.ui.settings.StreamSettingsHomeFragment;
import ru.telvolin.remoteplay.input.GamepadInputMapper;
import ru.telvolin.remoteplay.input.KeyEventTask;

public final class StartButtonHandler extends BaseKeyHandler {
    /**
     * Cast according to type: it must be a StreamSettingsHomeFragment for type 0 and a
     * GamepadInputMapper otherwise.
     */
    public final Object owner;
    public final int type;

    @Override
    public void onPressStart() {
        switch (this.type) {
            case 1:
                // The owner's stick repeat timer is stopped as the menu request goes out.
                EventBus.getDefault().post(new MenuOpenRequest());
                ((GamepadInputMapper) owner).stickRepeatTimer.cancel();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPressEnd() {
        switch (this.type) {
            case 1:
                // For type 1 this is posted on every press end, whether or not a long press began.
                EventBus.getDefault().post(new MenuGestureCancelled());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLongPress(KeyEvent keyEvent, long longPressPeriodMs) {
        switch (this.type) {
            case 1:
                HashMap buttonIndexMap = GamepadInputMapper.buttonIndexMap;
                Log.i("m", "ButtonStart long press start" + keyEvent);
                // Passes the long press period on with the gesture start event.
                EventBus.getDefault().post(new MenuGestureStarted(longPressPeriodMs));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onSingleClick(KeyEvent keyEvent) {
        Object owner;
        int type = this.type;
        owner = this.owner;
        switch (type) {
            case 0:
                StreamSettingsHomeFragment fragment = (StreamSettingsHomeFragment) owner;
                // Navigates up only while the fragment is resumed, so a click that reaches a
                // paused or stopped fragment does nothing.
                if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    FragmentNavigation.findNavController(fragment).navigateUp();
                }
                break;

            // Any type other than 0 takes this branch, so its owner must be a GamepadInputMapper.
            default:
                HashMap buttonIndexMap = GamepadInputMapper.buttonIndexMap;
                Log.i("m", "ButtonStart single click: " + keyEvent);
                Handler mainHandler = ((GamepadInputMapper) owner).handler;
                // Posts two KeyEventTask variants on the owner's handler, variant 0 after 5 ms and
                // variant 1 after 20 ms, so variant 0 runs first.
                mainHandler.postDelayed(new KeyEventTask(this, keyEvent, 0), 5L);
                mainHandler.postDelayed(new KeyEventTask(this, keyEvent, 1), 20L);
                break;
        }

    }

    public StartButtonHandler(int type, Object owner) {
        this.type = type;
        this.owner = owner;
    }
}
