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
     * rootView must be a ConstraintLayout or this cast throws ClassCastException.
     */
    @Override
    public View getRoot() {
        return (ConstraintLayout) this.rootView;
    }
}
