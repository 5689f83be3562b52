/*
 * Posts a stream setting change for the dropdown it is attached to: type 0 handles frame rate, 1
 * handles quality value, and any other type handles resolution. The type is fixed at construction,
 * and every nothing-selected callback does nothing.
 */
package app.streamsettings;

import android.view.View;
import android.widget.AdapterView;

import org.greenrobot.eventbus.EventBus;
import quality.ChangeFpsMessage;
import quality.ChangeQualityValueMessage;
import quality.ChangeResolutionMessage;
import quality.QualityValue;

public final class SettingSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int type;

    private final void nothingSelectedResolution(AdapterView parent) {
    }

    private final void nothingSelectedFps(AdapterView parent) {
    }

    private final void nothingSelectedQuality(AdapterView parent) {
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        switch (this.type) {
            case 0:
                this.nothingSelectedFps(parent);
                break;
            case 1:
                this.nothingSelectedQuality(parent);
                break;
            default:
                this.nothingSelectedResolution(parent);
        }

    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        Object item;
        switch (this.type) {
            case 0:
                item = parent.getItemAtPosition(position);
                if (item instanceof String) {
                    // Float.valueOf throws NumberFormatException if the label is not a number.
                    // Example: the label "60" posts 60.0.
                    float fps = Float.valueOf((String) item);
                    EventBus.getDefault().post(new ChangeFpsMessage(fps));
                }
                break;
            case 1:
                item = parent.getItemAtPosition(position);
                if (item instanceof String) {
                    // valueOf needs the label to be exactly a QualityValue constant name and
                    // throws IllegalArgumentException otherwise.
                    QualityValue qualityValue = QualityValue.valueOf((String) item);
                    EventBus.getDefault().post(new ChangeQualityValueMessage(qualityValue));
                }
                break;
            default:
                // Sends the dropdown position rather than the label. In the graphics settings,
                // that position is an index into possibleResolutions.
                EventBus.getDefault().post(new ChangeResolutionMessage(position));
        }

    }

    public SettingSpinnerListener(int type) {
        this.type = type;
    }
}
