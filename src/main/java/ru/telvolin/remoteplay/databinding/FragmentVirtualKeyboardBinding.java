/*
 * Binds the fragment_virtual_keyboard layout: a ConstraintLayout root holding a close button and
 * an InlineKeyboardView. inflate inflates the layout and passes it to bind, which finds close_btn
 * first and searchKeyboard second and throws naming the first one absent.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.on_screen_keyboard.InlineKeyboardView;

/**
 * This class allows access to the UI elements
 */
public final class FragmentVirtualKeyboardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeBtn;

    /**
     * Held as InlineKeyboardView so callers can use its own methods without casting.
     */
    @NonNull
    public final InlineKeyboardView searchKeyboard;

    private FragmentVirtualKeyboardBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull ImageView closeBtn,
                                           @NonNull InlineKeyboardView searchKeyboard) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.searchKeyboard = searchKeyboard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVirtualKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVirtualKeyboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root, not the parent, is returned; parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_virtual_keyboard, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentVirtualKeyboardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // id is set before each lookup so the throw below can name the absent view.
            id = R.id.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.searchKeyboard;
            // The generic result is cast to InlineKeyboardView on assignment, so a different view
            // class under searchKeyboard throws ClassCastException.
            InlineKeyboardView searchKeyboard = ViewBindings.findChildViewById(rootView, id);
            if (searchKeyboard == null) {
                break missingId;
            }

            // The root is cast only after both children were found.
            return new FragmentVirtualKeyboardBinding((ConstraintLayout) rootView, closeBtn, searchKeyboard);
        }
        // Reached on the first null lookup; id then holds R.id.close_btn or R.id.searchKeyboard.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
