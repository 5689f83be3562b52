/*
 * Binds a LinearLayout row holding two IconButtons, actionFirst and actionSecond. bind finds both
 * by id, first then second, and returns an instance only when both exist; otherwise it throws a
 * NullPointerException naming the missing id.
 */
package ru.telvolin.design.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.IconButton;
import ru.telvolin.design.cell.R;

public final class MtsCellActionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final IconButton actionFirst;

    @NonNull
    public final IconButton actionSecond;

    /**
     * Private; bind supplies views it has already checked are non-null.
     */
    private MtsCellActionsBinding(@NonNull LinearLayout rootView, @NonNull IconButton actionFirst,
            @NonNull IconButton actionSecond) {
        this.rootView = rootView;
        this.actionFirst = actionFirst;
        this.actionSecond = actionSecond;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MtsCellActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MtsCellActionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the result as the layout root; attachment happens afterwards
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.mts_cell_actions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MtsCellActionsBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in id.
        int id;
        missingId: {
            // If both buttons are missing, only actionFirst is reported, because the block is left
            // at the first null.
            id = R.id.actionFirst;
            IconButton actionFirst = ViewBindings.findChildViewById(rootView, id);
            if (actionFirst == null) {
                break missingId;
            }

            id = R.id.actionSecond;
            IconButton actionSecond = ViewBindings.findChildViewById(rootView, id);
            if (actionSecond == null) {
                break missingId;
            }

            // The root must be a LinearLayout; another type throws ClassCastException here, after
            // both lookups succeed.
            return new MtsCellActionsBinding((LinearLayout) rootView, actionFirst, actionSecond);
        }
        // getResourceName gives the id's package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
