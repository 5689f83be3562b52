/*
 * Turns user picks in the gamepad mode dropdown into ChangeGamepadModeRequest events by looking
 * the picked label up in the owning fragment's label map.
 */
package app.streamsettings;

import android.view.View;
import android.widget.AdapterView;

import java.util.Optional;

import mappers.EnumMapper;
import org.greenrobot.eventbus.EventBus;
import predicates.KeyMatchPredicate;
import ru.telvolin.remoteplay.input.model.ChangeGamepadModeRequest;
import ru.telvolin.remoteplay.input.model.GamepadMode;

public final class GamepadModeSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * One-shot flag. The fragment sets it before selecting an item itself, and the next selection
     * callback clears it.
     */
    public boolean ignoreNextSelection;
    public final GamepadModeFragment owner;

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        // A selection made by the fragment itself is not sent as a mode change.
        if (this.ignoreNextSelection) {
            this.ignoreNextSelection = false;
        } else {
            Object item = parent.getItemAtPosition(position);
            if (item instanceof String) {
                String modeLabel = (String) item;
                // Filters the label map's entries with KeyMatchPredicate for the picked label and
                // maps the first hit with EnumMapper(1). If nothing matches, orElseThrow raises a
                // RuntimeException from ExceptionSupplier.
                GamepadMode mode = (GamepadMode) ((Optional<GamepadMode>) this.owner.modeLabels.entrySet().stream().filter(new KeyMatchPredicate(4, modeLabel)).map(new EnumMapper(1)).findFirst()).orElseThrow(new ExceptionSupplier());
                EventBus.getDefault().post(new ChangeGamepadModeRequest(mode));
            }

        }
    }

    public GamepadModeSpinnerListener(GamepadModeFragment owner) {
        this.owner = owner;
    }
}
