package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Untyped holder of views; each field has to be cast by the caller before use.
 */
public final class GenericBinding implements ViewBinding {
    public final Object rootView;
    public final Object titleView;
    public final Object headerView;
    public final Object scrollableContent;
    public final Object bodyView;
    public final Object primaryButton;
    public final Object errorView;
    public final Object secondaryButton;

    public GenericBinding(Object rootView, Object titleView, Object headerView, Object scrollableContent, Object bodyView, Object primaryButton, Object errorView, Object secondaryButton) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.headerView = headerView;
        this.scrollableContent = scrollableContent;
        this.bodyView = bodyView;
        this.primaryButton = primaryButton;
        this.errorView = errorView;
        this.secondaryButton = secondaryButton;
    }

    /**
     * The fields by position, first (the root) to eighth, as the screens that build this binding
     * read them (VirtualGamepadFragment: third is the gamepad buttons frame, fifth the settings
     * panel, sixth and eighth the onboarding views, seventh the visual-response view).
     */
    public Object getFirst() { return rootView; }

    public Object getSecond() { return titleView; }

    public Object getThird() { return headerView; }

    public Object getFourth() { return scrollableContent; }

    public Object getFifth() { return bodyView; }

    public Object getSixth() { return primaryButton; }

    public Object getSeventh() { return errorView; }

    public Object getEighth() { return secondaryButton; }

    /**
     * rootView must be a ConstraintLayout or this cast throws ClassCastException.
     */
    @Override
    public View getRoot() {
        return (ConstraintLayout) this.rootView;
    }
}
