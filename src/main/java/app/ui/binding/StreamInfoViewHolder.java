/*
 * Abstract base that keeps a stream info row's views and the ComputerModel it shows. The views are
 * two Groups plus a title, a subtitle and three label and value pairs. A subclass implements
 * setComputer to move the model into the views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import bindingbase.DataBindingBase;
import app.session.ComputerModel;

public abstract class StreamInfoViewHolder extends DataBindingBase {
    public static final int DEFAULT_TYPE;
    /**
     * Holds the model a subclass binds; it is public and this class never sets it.
     */
    public ComputerModel computer;
    public final Group primaryGroup;
    public final Group secondaryGroup;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView firstLabelView;
    public final TextView firstValueView;
    public final TextView secondLabelView;
    public final TextView secondValueView;
    public final TextView thirdLabelView;
    public final TextView thirdValueView;

    static {
        DEFAULT_TYPE = 0;
    }

    /**
     * Eight TextViews come in a row, so the argument order alone pairs each label with its value.
     */
    public StreamInfoViewHolder(View view, Group primaryGroup, Group secondaryGroup, TextView titleView, TextView subtitleView, TextView firstLabelView, TextView firstValueView, TextView secondLabelView, TextView secondValueView, TextView thirdLabelView, TextView thirdValueView) {
        super(view);
        this.primaryGroup = primaryGroup;
        this.secondaryGroup = secondaryGroup;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.firstLabelView = firstLabelView;
        this.firstValueView = firstValueView;
        this.secondLabelView = secondLabelView;
        this.secondValueView = secondValueView;
        this.thirdLabelView = thirdLabelView;
        this.thirdValueView = thirdValueView;
    }

    /** Binds [computer] to the row on the next frame. */
    public abstract void setComputer(ComputerModel computer);
}
