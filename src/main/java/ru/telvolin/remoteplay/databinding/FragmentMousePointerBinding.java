/*
 * Binds the views of the fragment_mouse_pointer layout to typed fields, so callers reach the
 * gamepad image, the card holding the buttons map and six key labels without repeated lookups. A
 * caller either uses inflate, which inflates the layout, optionally adds it to a parent and hands
 * the result to bind, or calls bind directly on a view tree it already has. bind looks up each
 * required child by ID in a fixed order and builds the instance only when all eight are found;
 * otherwise it throws. Every field is final and set once in the private constructor, so a binding
 * never changes after creation.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

/**
 * This class allows access to the UI elements
 */
public final class FragmentMousePointerBinding implements ViewBinding {
    /**
     * Root of the layout, returned by getRoot; bind casts the passed view to ConstraintLayout, so
     * a root of another type fails with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView gamepad;

    @NonNull
    public final CardView gamepadButtonsMap;

    @NonNull
    public final TextView keyA;

    @NonNull
    public final TextView keyB;

    @NonNull
    public final TextView keyL;

    @NonNull
    public final TextView keyR;

    @NonNull
    public final TextView keyStart;

    @NonNull
    public final TextView keyY;

    private FragmentMousePointerBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull ImageView gamepad,
                                        @NonNull CardView gamepadButtonsMap,
                                        @NonNull TextView keyA,
                                        @NonNull TextView keyB,
                                        @NonNull TextView keyL,
                                        @NonNull TextView keyR,
                                        @NonNull TextView keyStart,
                                        @NonNull TextView keyY) {
        this.rootView = rootView;
        this.gamepad = gamepad;
        this.gamepadButtonsMap = gamepadButtonsMap;
        this.keyA = keyA;
        this.keyB = keyB;
        this.keyL = keyL;
        this.keyR = keyR;
        this.keyStart = keyStart;
        this.keyY = keyY;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMousePointerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMousePointerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build matching layout params; attachToRoot
        // stays false so inflate returns the layout's own root rather than the parent, which bind
        // needs, and attaching is done by hand on the next line.
        View root = inflater.inflate(R.layout.fragment_mouse_pointer, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentMousePointerBinding bind(@NonNull View rootView) {
        // Always holds the ID of the most recent lookup, so after a break it names the view that
        // was absent.
        int id;
        // Each failed lookup breaks out of this labeled block, skipping the return and falling
        // through to the throw; lookups run in field order, so only the first absent view is
        // reported, e.g. if key_b and key_y are both absent the message names key_b.
        missingId: {
            id = R.id.gamepad;
            ImageView gamepad = ViewBindings.findChildViewById(rootView, id);
            if (gamepad == null) {
                break missingId;
            }

            id = R.id.gamepad_buttons_map;
            CardView gamepadButtonsMap = ViewBindings.findChildViewById(rootView, id);
            if (gamepadButtonsMap == null) {
                break missingId;
            }

            id = R.id.key_a;
            TextView keyA = ViewBindings.findChildViewById(rootView, id);
            if (keyA == null) {
                break missingId;
            }

            id = R.id.key_b;
            TextView keyB = ViewBindings.findChildViewById(rootView, id);
            if (keyB == null) {
                break missingId;
            }

            id = R.id.key_l;
            TextView keyL = ViewBindings.findChildViewById(rootView, id);
            if (keyL == null) {
                break missingId;
            }

            id = R.id.key_r;
            TextView keyR = ViewBindings.findChildViewById(rootView, id);
            if (keyR == null) {
                break missingId;
            }

            id = R.id.key_start;
            TextView keyStart = ViewBindings.findChildViewById(rootView, id);
            if (keyStart == null) {
                break missingId;
            }

            id = R.id.key_y;
            TextView keyY = ViewBindings.findChildViewById(rootView, id);
            if (keyY == null) {
                break missingId;
            }

            // The root is cast only after every child was found, so a missing child is reported
            // before a wrong root type.
            return new FragmentMousePointerBinding((ConstraintLayout) rootView, gamepad, gamepadButtonsMap,
                    keyA, keyB, keyL, keyR, keyStart, keyY);
        }
        // Converts the numeric ID to its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
