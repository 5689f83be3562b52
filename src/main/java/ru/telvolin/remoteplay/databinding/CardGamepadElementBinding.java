/*
 * Binds the card_gamepad_element layout: a ConstraintLayout root holding three ImageView children.
 * inflate builds the tree without attaching during inflation, adds it to the given parent only
 * when asked and passes the root to bind, which finds each child by id in a fixed order and throws
 * a NullPointerException naming the first one absent.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

public final class CardGamepadElementBinding implements ViewBinding {
    public final ImageView backgroundImage;
    public final ImageView hiddenSwitch;
    public final ImageView resizeHandle;
    private final ConstraintLayout rootView;

    /**
     * All three image parameters share a type, so their order alone decides which child each field
     * refers to.
     */
    private CardGamepadElementBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ImageView imageView3) {
        this.rootView = constraintLayout;
        this.backgroundImage = imageView;
        this.hiddenSwitch = imageView2;
        this.resizeHandle = imageView3;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CardGamepadElementBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static CardGamepadElementBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent true with a null viewGroup makes addView throw a NullPointerException.
        View inflate = layoutInflater.inflate(R.layout.card_gamepad_element, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CardGamepadElementBinding bind(View view) {
        int id = R.id.backgroundImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.hiddenSwitch;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView2 != null) {
                id = R.id.resizeHandle;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView3 != null) {
                    // The root cast runs only after all three children are found, so a root of the
                    // wrong type shows up as ClassCastException only when the children exist.
                    return new CardGamepadElementBinding((ConstraintLayout) view, imageView, imageView2, imageView3);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
