/*
 * Gives typed access to the seven named views of the history operation cell layout: four text
 * views, two LinearLayout containers and a RoundButton icon. A caller either inflates the layout
 * or binds an existing root. bind looks each view up by id in a fixed order and builds the
 * instance only when all of them are present. The first absent id is turned into its resource name
 * and reported in a NullPointerException, so a layout edit that removes or renames an id shows up
 * at bind time rather than at first use.
 */
package ru.telvolin.design.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.RoundButton;
import ru.telvolin.design.cell.R;

/**
 * All fields are final and set once by the private constructor; they point into the view tree
 * owned by rootView.
 */
public final class LayoutMtsHistoryOperationCellBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView cellHistoryOperationBalanceTextView;

    @NonNull
    public final LinearLayout cellHistoryOperationBottomContainer;

    @NonNull
    public final TextView cellHistoryOperationCompanyDescriptionTextView;

    @NonNull
    public final TextView cellHistoryOperationCompanyTextView;

    @NonNull
    public final RoundButton cellHistoryOperationIcon;

    @NonNull
    public final TextView cellHistoryOperationTimeTextView;

    @NonNull
    public final LinearLayout cellHistoryOperationTopContainer;

    /**
     * Only bind calls this, so every argument has already been found non-null.
     */
    private LayoutMtsHistoryOperationCellBinding(@NonNull FrameLayout rootView,
            @NonNull TextView cellHistoryOperationBalanceTextView,
            @NonNull LinearLayout cellHistoryOperationBottomContainer,
            @NonNull TextView cellHistoryOperationCompanyDescriptionTextView,
            @NonNull TextView cellHistoryOperationCompanyTextView,
            @NonNull RoundButton cellHistoryOperationIcon,
            @NonNull TextView cellHistoryOperationTimeTextView,
            @NonNull LinearLayout cellHistoryOperationTopContainer) {
        this.rootView = rootView;
        this.cellHistoryOperationBalanceTextView = cellHistoryOperationBalanceTextView;
        this.cellHistoryOperationBottomContainer = cellHistoryOperationBottomContainer;
        this.cellHistoryOperationCompanyDescriptionTextView = cellHistoryOperationCompanyDescriptionTextView;
        this.cellHistoryOperationCompanyTextView = cellHistoryOperationCompanyTextView;
        this.cellHistoryOperationIcon = cellHistoryOperationIcon;
        this.cellHistoryOperationTimeTextView = cellHistoryOperationTimeTextView;
        this.cellHistoryOperationTopContainer = cellHistoryOperationTopContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutMtsHistoryOperationCellBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's XML layout width and height are ignored until the caller
        // adds it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutMtsHistoryOperationCellBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent only lets the inflater build matching LayoutParams; false keeps it from
        // attaching, so the returned view is the layout root that bind expects.
        View root = inflater.inflate(R.layout.layout_mts_history_operation_cell, parent, false);
        if (attachToParent) {
            // parent is nullable in the signature but must be non-null here, otherwise addView
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutMtsHistoryOperationCellBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id left in id.
        int id;
        missingId: {
            // Ids are checked one at a time in this order, which decides which id is reported when
            // several are missing: with both the balance and the time view absent, the balance id
            // is named.
            id = R.id.cellHistoryOperationBalanceTextView;
            TextView cellHistoryOperationBalanceTextView = ViewBindings.findChildViewById(rootView, id);
            if (cellHistoryOperationBalanceTextView == null) {
                break missingId;
            }

            id = R.id.cellHistoryOperationBottomContainer;
            LinearLayout cellHistoryOperationBottomContainer = ViewBindings.findChildViewById(rootView, id);
            if (cellHistoryOperationBottomContainer == null) {
                break missingId;
            }

            id = R.id.cellHistoryOperationCompanyDescriptionTextView;
            TextView cellHistoryOperationCompanyDescriptionTextView = ViewBindings.findChildViewById(rootView, id);
            if (cellHistoryOperationCompanyDescriptionTextView == null) {
                break missingId;
            }

            id = R.id.cellHistoryOperationCompanyTextView;
            TextView cellHistoryOperationCompanyTextView = ViewBindings.findChildViewById(rootView, id);
            if (cellHistoryOperationCompanyTextView == null) {
                break missingId;
            }

            id = R.id.cellHistoryOperationIcon;
            // findChildViewById has a generic return, so a view with this id that is not a
            // RoundButton throws ClassCastException at this assignment instead of reaching the
            // null check.
            RoundButton cellHistoryOperationIcon = ViewBindings.findChildViewById(rootView, id);
            if (cellHistoryOperationIcon == null) {
                break missingId;
            }

            id = R.id.cellHistoryOperationTimeTextView;
            TextView cellHistoryOperationTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (cellHistoryOperationTimeTextView == null) {
                break missingId;
            }

            id = R.id.cellHistoryOperationTopContainer;
            LinearLayout cellHistoryOperationTopContainer = ViewBindings.findChildViewById(rootView, id);
            if (cellHistoryOperationTopContainer == null) {
                break missingId;
            }

            // The root cast runs only after all seven lookups succeed, so a missing child is
            // reported ahead of a root of the wrong type.
            return new LayoutMtsHistoryOperationCellBinding((FrameLayout) rootView,
                    cellHistoryOperationBalanceTextView, cellHistoryOperationBottomContainer,
                    cellHistoryOperationCompanyDescriptionTextView, cellHistoryOperationCompanyTextView,
                    cellHistoryOperationIcon, cellHistoryOperationTimeTextView,
                    cellHistoryOperationTopContainer);
        }
        // getResourceName gives the package:type/entry form of the id, so the message names the
        // exact view the layout lacks, for example the top container's id when only it is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
