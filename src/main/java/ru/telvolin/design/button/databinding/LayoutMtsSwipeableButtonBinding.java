/*
 * Holds typed references to the views of the swipeable button layout: a FrameLayout root with an
 * icon, a progress bar, a text view and a nested button frame. Both inflate overloads build the
 * view tree and pass its root to bind. bind looks up the children by id and either returns a
 * filled instance or throws, naming the first missing id. The background field is not looked up;
 * it is the root itself.
 */
package ru.telvolin.design.button.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.button.R;

public final class LayoutMtsSwipeableButtonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout swipeableButton;

    @NonNull
    public final FrameLayout swipeableButtonBackground;

    @NonNull
    public final ImageView swipeableButtonIcon;

    @NonNull
    public final ProgressBar swipeableButtonProgressBar;

    @NonNull
    public final TextView swipeableButtonText;

    /**
     * Private, so instances come only from bind after every lookup has succeeded; bind passes the
     * same root object as both rootView and swipeableButtonBackground.
     */
    private LayoutMtsSwipeableButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout swipeableButton,
            @NonNull FrameLayout swipeableButtonBackground, @NonNull ImageView swipeableButtonIcon,
            @NonNull ProgressBar swipeableButtonProgressBar, @NonNull TextView swipeableButtonText) {
        this.rootView = rootView;
        this.swipeableButton = swipeableButton;
        this.swipeableButtonBackground = swipeableButtonBackground;
        this.swipeableButtonIcon = swipeableButtonIcon;
        this.swipeableButtonProgressBar = swipeableButtonProgressBar;
        this.swipeableButtonText = swipeableButtonText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMtsSwipeableButtonBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to resolve the root's XML layout params
        // against, and the result stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMtsSwipeableButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so inflate returns the layout root rather than the parent,
        // and attaching is done by hand afterwards. parent must be non-null when attachToParent is
        // true, or addView throws.
        View root = inflater.inflate(R.layout.layout_mts_swipeable_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMtsSwipeableButtonBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in id.
        int id;
        missingId: {
            id = R.id.swipeableButton;
            FrameLayout swipeableButton = ViewBindings.findChildViewById(rootView, id);
            if (swipeableButton == null) {
                break missingId;
            }

            // The root doubles as the background and is cast before the icon lookup, so a root
            // that is not a FrameLayout fails with ClassCastException even when all children
            // exist.
            FrameLayout swipeableButtonBackground = (FrameLayout) rootView;

            id = R.id.swipeableButtonIcon;
            ImageView swipeableButtonIcon = ViewBindings.findChildViewById(rootView, id);
            if (swipeableButtonIcon == null) {
                break missingId;
            }

            id = R.id.swipeableButtonProgressBar;
            ProgressBar swipeableButtonProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (swipeableButtonProgressBar == null) {
                break missingId;
            }

            id = R.id.swipeableButtonText;
            TextView swipeableButtonText = ViewBindings.findChildViewById(rootView, id);
            if (swipeableButtonText == null) {
                break missingId;
            }

            return new LayoutMtsSwipeableButtonBinding((FrameLayout) rootView, swipeableButton,
                    swipeableButtonBackground, swipeableButtonIcon, swipeableButtonProgressBar,
                    swipeableButtonText);
        }
        // getResourceName renders the id as package:type/entry, so a layout without the progress
        // bar reports that id's full name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
