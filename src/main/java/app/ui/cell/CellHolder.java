/*
 * View binding holding two right-icon cells. The first icon is the root view, and the second is
 * kept only as a field.
 */
package app.ui.cell;

import android.view.View;

import ru.telvolin.design.cells.MTSCellRightIcon;

import androidx.viewbinding.ViewBinding;

public final class CellHolder implements ViewBinding {

    public final MTSCellRightIcon icon;
    public final MTSCellRightIcon secondaryIcon;

    public CellHolder(MTSCellRightIcon icon, MTSCellRightIcon secondaryIcon) {
        this.icon = icon;
        this.secondaryIcon = secondaryIcon;
    }

    @Override
    public View getRoot() {
        // The root is the first icon, so code that inflates or attaches this binding works with
        // that view.
        return icon;
    }
}
