/*
 * Wraps the layout_dim layout, whose root is itself the dim view. bind therefore needs no child
 * lookups and stores the same View as both rootView and dim. inflate builds the layout and
 * forwards its root to bind.
 */
package ru.telvolin.design.modalpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.telvolin.design.modalpage.R;

public final class LayoutDimBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final View dim;

    private LayoutDimBinding(@NonNull View rootView, @NonNull View dim) {
        this.rootView = rootView;
        this.dim = dim;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDimBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDimBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.layout_dim, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDimBinding bind(@NonNull View rootView) {
        // Explicit check, because no lookup or cast below would reject a null root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // dim and getRoot return the same object.
        return new LayoutDimBinding(rootView, rootView);
    }
}
