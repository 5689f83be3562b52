/*
 * Handles clicks on the stream settings home screen, with one behaviour picked by the action
 * number given at construction. Navigation cases go through the fragment's nav controller. The
 * gamepad case posts a change request on the EventBus. The remaining case registers a fragment
 * result listener.
 */
package app.streamsettings;

import android.support.v4.media.session.FragmentNavigation;
import android.view.View;

import androidx.navigation.ActionOnlyNavDirections;
import org.greenrobot.eventbus.EventBus;
import ru.telvolin.mivivia_tv.ui.settings.StreamSettingsHomeFragment;
import ru.telvolin.remoteplay.input.model.ChangeGamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadMode;

/**
 * Actions 0 to 3 navigate from the settings home, 4 toggles the gamepad mode, any other value sets
 * the end-session result for the stream activity.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Serves as the navigation origin and, for action 4, as the source of the current gamepad
     * mode.
     */
    public final StreamSettingsHomeFragment fragment;

    public SettingsClickListener(StreamSettingsHomeFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Cases 0 to 3 differ only in the action ID they navigate with.
                ActionOnlyNavDirections graphicsAction = new ActionOnlyNavDirections(ru.telvolin.mivivia.R.id.action_streamSettingsHomeFragment_to_streamSettingsGraphicFragment);
                FragmentNavigation.findNavController(this.fragment).navigate(graphicsAction);
                break;
            case 1:
                ActionOnlyNavDirections hotKeysAction = new ActionOnlyNavDirections(ru.telvolin.mivivia.R.id.action_streamSettingsHomeFragment_to_streamSettingsHotKeysFragment);
                FragmentNavigation.findNavController(this.fragment).navigate(hotKeysAction);
                break;
            case 2:
                ActionOnlyNavDirections keyboardAction = new ActionOnlyNavDirections(ru.telvolin.mivivia.R.id.action_streamSettingsHomeFragment_to_virtualKeyboardFragment);
                FragmentNavigation.findNavController(this.fragment).navigate(keyboardAction);
                break;
            case 3:
                ActionOnlyNavDirections pointerAction = new ActionOnlyNavDirections(ru.telvolin.mivivia.R.id.action_streamSettingsHomeFragment_to_mousePointerFragment2);
                FragmentNavigation.findNavController(this.fragment).navigate(pointerAction);
                break;
            case 4:
                // Example: current XBOX gives DUALSHOCK, and any other mode, DUALSHOCK included,
                // gives XBOX. Only the request is posted here; the fragment's mode is left
                // unchanged.
                GamepadMode nextMode = this.fragment.getGamepadMode() == GamepadMode.XBOX ? GamepadMode.DUALSHOCK : GamepadMode.XBOX;
                EventBus.getDefault().post(new ChangeGamepadModeRequest(nextMode));
                break;
            default:
                // Any action above 4 or below 0 ends up here.
                DispatchFunction endAction = new DispatchFunction(0);
                // Nothing navigates here; the "end_session_action" result goes to the stream activity, which ends the session.
                FragmentNavigation.setFragmentResultListener(this.fragment, "end_session_action", endAction);
        }
    }
}
