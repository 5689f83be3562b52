/*
 * View holder that hands its item view straight to BaseViewHolder unchanged.
 */
package app.session;

import android.view.View;

import app.ui.accessibility.BaseViewHolder;

public final class ButtonViewHolder extends BaseViewHolder {
    public ButtonViewHolder(View view) {
        super(view);
    }
}
