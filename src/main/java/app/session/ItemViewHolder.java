/*
 * View holder that passes its item view directly to BaseViewHolder.
 */
package app.session;

import android.view.View;

import app.ui.accessibility.BaseViewHolder;

public final class ItemViewHolder extends BaseViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
