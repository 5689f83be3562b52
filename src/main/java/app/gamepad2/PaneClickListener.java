/*
 * Dispatches clicks by the index fixed at construction, so one class serves several buttons; each
 * instance keeps a reference to the fragment it acts on.
 */
package app.gamepad2;

import android.view.View;

import androidx.navigation.fragment.NavHostFragment;

import ru.telvolin.mivivia_tv.phone.ui.stream.StreamSettingsFragment;

/**
 * The click listeners of the phone's in-stream settings screen, told apart by index: 0 closes the
 * screen, 1 shows the graphics pane, 2 the stats pane, 3 the gamepad-mode pane.
 */
public final class PaneClickListener implements View.OnClickListener {
    private final StreamSettingsFragment fragment;
    private final int index;

    public PaneClickListener(StreamSettingsFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                // navigateUp leaves the settings screen through the fragment's navigation
                // controller.
                NavHostFragment.findNavController(fragment).navigateUp();
                break;
            case 1:
                fragment.showPane(SettingsPane.GRAPHICS);
                break;
            case 2:
                fragment.showPane(SettingsPane.STATS);
                break;
            // Every index but 0, 1 and 2 lands here, not only 3, and CONTROL_TRANSFER is never
            // shown from this listener.
            default:
                fragment.showPane(SettingsPane.GAMEPAD_MODE);
                break;
        }
    }
}
