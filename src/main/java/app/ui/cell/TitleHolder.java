/*
 * View binding that exposes the given SecondaryTitle as both its title field and its root view.
 */
package app.ui.cell;

import android.view.View;

import ru.telvolin.design.SecondaryTitle;

import androidx.viewbinding.ViewBinding;

public final class TitleHolder implements ViewBinding {

    public final SecondaryTitle title;

    public TitleHolder(SecondaryTitle title, SecondaryTitle secondTitle) {
        this.title = title;
    }

    @Override
    public View getRoot() {
        return title;
    }
}
