/*
 * Abstract base that holds a computer card's views and the ServerUI being shown.
 * ComputerItemBinding passes the views up through the constructor and implements setComputer; its
 * executeBindings pass reads the computer field and writes into these views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bindingbase.DataBindingBase;
import servers.ServerUI;

public abstract class ComputerItemViewHolder extends DataBindingBase {
    public static final int DEFAULT_TYPE;
    /**
     * Written by setComputer and read at the start of each binding pass; null binds the card as
     * empty.
     */
    public ServerUI computer;
    public final RelativeLayout contentLayout;
    public final TextView nameView;
    public final TextView priceView;
    public final TextView newPriceView;
    public final TextView oldPriceView;
    public final RelativeLayout skeletonLayout;
    public final TextView cpuView;
    public final TextView launchersView;
    public final TextView gpuView;
    public final TextView pingView;
    public final LinearLayout discountContainer;

    static {
        DEFAULT_TYPE = 0;
    }

    /**
     * Many parameters share a type, so the order must match the view slots the subclass passes; a
     * swapped pair still compiles.
     */
    public ComputerItemViewHolder(View view, RelativeLayout contentLayout, TextView nameView, TextView priceView, TextView newPriceView, TextView oldPriceView, RelativeLayout skeletonLayout, TextView cpuView, TextView launchersView, TextView gpuView, TextView pingView, LinearLayout discountContainer) {
        super(view);
        this.contentLayout = contentLayout;
        this.nameView = nameView;
        this.priceView = priceView;
        this.newPriceView = newPriceView;
        this.oldPriceView = oldPriceView;
        this.skeletonLayout = skeletonLayout;
        this.cpuView = cpuView;
        this.launchersView = launchersView;
        this.gpuView = gpuView;
        this.pingView = pingView;
        this.discountContainer = discountContainer;
    }

    /** Binds [computer] to the card on the next frame. */
    public abstract void setComputer(ServerUI computer);
}
