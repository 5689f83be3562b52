/*
 * A selection listener with two behaviours chosen by type. Type 0 serves the graphics settings
 * policy dropdown, and any other type serves a dialog list. The target is cast according to the
 * type, to GraphicsSettingsFragment or DialogController, so it must match the type given to the
 * constructor.
 */
package app.streamsettings;

import android.view.View;
import android.widget.AdapterView;

import org.greenrobot.eventbus.EventBus;
import popup.DialogController;
import popup.DialogListView;
import quality.ChangeQualityPolicyMessage;
import quality.QualityPolicy;

public final class PolicySpinnerListener implements AdapterView.OnItemSelectedListener {
    public final Object target;
    public final int type;

    private final void nothingSelectedPolicy(AdapterView parent) {
    }

    private final void nothingSelectedPopupList(AdapterView parent) {
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // Both nothing-selected handlers are empty, so this has no effect for either type.
        switch (this.type) {
            case 0:
                this.nothingSelectedPolicy(parent);
                break;
            default:
                this.nothingSelectedPopupList(parent);
        }

    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        Object item;
        switch (this.type) {
            case 0:
                item = parent.getItemAtPosition(position);
                if (item instanceof String) {
                    // Maps the picked label back to its policy through the fragment's label map.
                    QualityPolicy qualityPolicy = (QualityPolicy) ((GraphicsSettingsFragment) this.target).policyValues.get((String) item);
                    // Posts the change and updates the fragment's layout at once, without waiting
                    // for a reply.
                    EventBus.getDefault().post(new ChangeQualityPolicyMessage(qualityPolicy));
                    ((GraphicsSettingsFragment) this.target).applyQualityPolicy(qualityPolicy);
                }
                break;
            default:
                // -1 is AdapterView.INVALID_POSITION, and in that case the list is left as it is.
                if (position == -1) {
                    break;
                }

                // Shows the list selection again once an item is selected.
                DialogListView listView = ((DialogController) this.target).listView;
                if (listView != null) {
                    listView.setListSelectionHidden(false);
                }
        }

    }

    public PolicySpinnerListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }
}
