/*
 * Binds a layout whose root is itself the RecyclerView, so itemsRecyclerView and getRoot refer to
 * one object. inflate builds the layout and passes the root to bind, which checks it for null and
 * casts it instead of searching children.
 */
package ru.telvolin.design.modalselect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ru.telvolin.design.modalselect.R;

public final class FragmentModalActionBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView itemsRecyclerView;

    private FragmentModalActionBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView itemsRecyclerView) {
        this.rootView = rootView;
        this.itemsRecyclerView = itemsRecyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentModalActionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentModalActionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout params. Attaching is done by addView, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_modal_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentModalActionBinding bind(@NonNull View rootView) {
        // Guards against a null root, which the cast below would let through into both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a RecyclerView fails here with ClassCastException.
        RecyclerView itemsRecyclerView = (RecyclerView) rootView;

        return new FragmentModalActionBinding((RecyclerView) rootView, itemsRecyclerView);
    }
}
