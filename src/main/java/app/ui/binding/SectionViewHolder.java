/*
 * Abstract base that keeps a section row's views and the ServerAutoUI it shows. It declares no
 * bind method, so subclasses and callers set server directly.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import bindingbase.DataBindingBase;
import servers.ServerAutoUI;

public abstract class SectionViewHolder extends DataBindingBase {
    public static final int DEFAULT_TYPE;
    public ServerAutoUI server;
    public final LinearLayout rootLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView detailsView;
    public final LinearLayout contentLayout;

    static {
        DEFAULT_TYPE = 0;
    }

    /**
     * The three TextViews and two LinearLayouts share types, so the argument order alone decides
     * which view lands in which field.
     */
    public SectionViewHolder(View view, LinearLayout rootLayout, TextView titleView, TextView subtitleView, TextView detailsView, LinearLayout contentLayout) {
        super(view);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.detailsView = detailsView;
        this.contentLayout = contentLayout;
    }
}
