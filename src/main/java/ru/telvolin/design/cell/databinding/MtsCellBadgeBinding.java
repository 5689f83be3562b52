/*
 * Binds a layout made of a single Badge view with no children, exposing it both as the root and as
 * the badge field.
 */
package ru.telvolin.design.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.telvolin.design.Badge;
import ru.telvolin.design.cell.R;

public final class MtsCellBadgeBinding implements ViewBinding {
    @NonNull
    private final Badge rootView;

    @NonNull
    public final Badge badge;

    /**
     * Both arguments are the same object, as passed by bind.
     */
    private MtsCellBadgeBinding(@NonNull Badge rootView, @NonNull Badge badge) {
        this.rootView = rootView;
        this.badge = badge;
    }

    @Override
    @NonNull
    public Badge getRoot() {
        return rootView;
    }

    @NonNull
    public static MtsCellBadgeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtsCellBadgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.mts_cell_badge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MtsCellBadgeBinding bind(@NonNull View rootView) {
        // No child lookup follows, so a null root is checked explicitly; a view that is not a
        // Badge fails the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        Badge badge = (Badge) rootView;

        // rootView and badge refer to one view, so setting properties through either field affects
        // the same view.
        return new MtsCellBadgeBinding((Badge) rootView, badge);
    }
}
