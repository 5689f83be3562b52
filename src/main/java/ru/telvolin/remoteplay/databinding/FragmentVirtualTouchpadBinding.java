/*
 * Binds the fragment_virtual_touchpad layout: a FrameLayout root holding three ImageViews,
 * closeBtn, scrollArea and trackpadArea. inflate inflates the layout, optionally adds it to a
 * parent and passes it to bind. bind looks the three up by ID in that order, builds the binding
 * only when all are found, and otherwise throws a NullPointerException naming the first one
 * absent.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

/**
 * This class allows access to the UI elements
 */
public final class FragmentVirtualTouchpadBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the passed root to FrameLayout only after the three lookups
     * succeed.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final ImageView scrollArea;

    @NonNull
    public final ImageView trackpadArea;

    private FragmentVirtualTouchpadBinding(@NonNull FrameLayout rootView,
                                           @NonNull ImageView closeBtn,
                                           @NonNull ImageView scrollArea,
                                           @NonNull ImageView trackpadArea) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.scrollArea = scrollArea;
        this.trackpadArea = trackpadArea;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVirtualTouchpadBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVirtualTouchpadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root rather than the parent; the
        // parent only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_virtual_touchpad, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentVirtualTouchpadBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block, skipping the return; e.g. if scroll_area is
        // absent, id is R.id.scroll_area and trackpad_area is never looked up.
        missingId: {
            id = R.id.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.scroll_area;
            ImageView scrollArea = ViewBindings.findChildViewById(rootView, id);
            if (scrollArea == null) {
                break missingId;
            }

            id = R.id.trackpad_area;
            ImageView trackpadArea = ViewBindings.findChildViewById(rootView, id);
            if (trackpadArea == null) {
                break missingId;
            }

            // Reached only when all three views were found.
            return new FragmentVirtualTouchpadBinding((FrameLayout) rootView, closeBtn, scrollArea,
                    trackpadArea);
        }
        // Converts the last tried ID to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
