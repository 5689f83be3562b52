/*
 * Binds a LinearLayout row with an ImageView arrow and counter and data text views. Either inflate
 * overload creates the tree and passes its root to bind. bind finds arrow, counter and data in
 * that order and throws a NullPointerException naming the first absent id; otherwise it sets all
 * three fields.
 */
package ru.telvolin.design.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.cell.R;

public final class MtsCellCounterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final TextView counter;

    @NonNull
    public final TextView data;

    /**
     * Private; bind is the only caller, and only after all three lookups succeed.
     */
    private MtsCellCounterBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
            @NonNull TextView counter, @NonNull TextView data) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.counter = counter;
        this.data = data;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MtsCellCounterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtsCellCounterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so bind receives the layout root; a true attachToParent
        // requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.mts_cell_counter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MtsCellCounterBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in id.
        int id;
        missingId: {
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.counter;
            TextView counter = ViewBindings.findChildViewById(rootView, id);
            if (counter == null) {
                break missingId;
            }

            // Reached only when arrow and counter were found, so a missing data view is reported
            // only if the other two exist.
            id = R.id.data;
            TextView data = ViewBindings.findChildViewById(rootView, id);
            if (data == null) {
                break missingId;
            }

            // The LinearLayout cast on the root comes after the lookups; a root of another type
            // throws ClassCastException here.
            return new MtsCellCounterBinding((LinearLayout) rootView, arrow, counter, data);
        }
        // The id is shown by its package:type/entry resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
