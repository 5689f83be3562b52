/*
 * Binds the fragment_stream_stats layout, whose root is a ConstraintLayout, and its single stats
 * text view. inflate inflates the layout and passes it to bind, which requires that one child and
 * throws naming it if it is absent.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;

/**
 * This class allows access to the UI elements
 */
public final class FragmentStreamStatsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView: bind assigns the cast root view to both.
     */
    @NonNull
    public final ConstraintLayout frameLayout7;

    @NonNull
    public final TextView statsField;

    private FragmentStreamStatsBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ConstraintLayout frameLayout7,
                                       @NonNull TextView statsField) {
        this.rootView = rootView;
        this.frameLayout7 = frameLayout7;
        this.statsField = statsField;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentStreamStatsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentStreamStatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is given only for layout params; inflate returns the layout root because
        // attachToRoot is false.
        View root = inflater.inflate(R.layout.fragment_stream_stats, parent, false);
        // attachToParent true requires a non-null parent, or addView throws NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentStreamStatsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException before statsField is checked.
            ConstraintLayout frameLayout7 = (ConstraintLayout) rootView;

            id = R.id.statsField;
            TextView statsField = ViewBindings.findChildViewById(rootView, id);
            if (statsField == null) {
                break missingId;
            }

            return new FragmentStreamStatsBinding((ConstraintLayout) rootView, frameLayout7, statsField);
        }
        // Reached only when statsField is null, so id here is always R.id.statsField.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
