/*
 * Gives typed, non-null field access to the views of the fragment_modal_select layout, whose root
 * is a LinearLayout. inflate builds the layout and passes the root to bind, which can also be
 * called on a root inflated elsewhere. bind looks up eight descendants in a fixed order and passes
 * them, with the cast root, to the private constructor. The first view not found stops the lookups
 * and raises an exception naming its resource id.
 */
package ru.telvolin.design.modalselect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Button;
import ru.telvolin.design.Search;
import ru.telvolin.design.modalselect.R;

/**
 * Only bind creates instances, and the final fields keep the same views for the binding's
 * lifetime.
 */
public final class FragmentModalSelectBinding implements ViewBinding {
    /**
     * Exposed via getRoot as a LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button applyButton;

    @NonNull
    public final LinearLayout bottomButtons;

    @NonNull
    public final RecyclerView itemsRecyclerView;

    @NonNull
    public final TextView noResult;

    @NonNull
    public final ProgressBar progressSearch;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final Search search;

    @NonNull
    public final LinearLayout selectionsBlock;

    /**
     * Every argument comes from a successful lookup in bind, so none is null.
     */
    private FragmentModalSelectBinding(@NonNull LinearLayout rootView,
            @NonNull Button applyButton,
            @NonNull LinearLayout bottomButtons,
            @NonNull RecyclerView itemsRecyclerView,
            @NonNull TextView noResult,
            @NonNull ProgressBar progressSearch,
            @NonNull Button resetButton,
            @NonNull Search search,
            @NonNull LinearLayout selectionsBlock) {
        this.rootView = rootView;
        this.applyButton = applyButton;
        this.bottomButtons = bottomButtons;
        this.itemsRecyclerView = itemsRecyclerView;
        this.noResult = noResult;
        this.progressSearch = progressSearch;
        this.resetButton = resetButton;
        this.search = search;
        this.selectionsBlock = selectionsBlock;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent: the root is inflated without container layout params and stays unattached.
     */
    @NonNull
    public static FragmentModalSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentModalSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the parent only supplies layout params. attachToParent true
        // with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.fragment_modal_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects the layout's LinearLayout root. Another root type gets through the lookups and then
     * fails with ClassCastException at the cast.
     */
    @NonNull
    public static FragmentModalSelectBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Lookups search rootView's descendants, and the first null breaks out of this block with
        // id set to the missing view. For example, without noResult, applyButton, bottomButtons
        // and itemsRecyclerView are found, id becomes R.id.noResult, the return is skipped, and
        // the message names noResult.
        missingId: {
            id = R.id.applyButton;
            Button applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) {
                break missingId;
            }

            id = R.id.bottomButtons;
            LinearLayout bottomButtons = ViewBindings.findChildViewById(rootView, id);
            if (bottomButtons == null) {
                break missingId;
            }

            id = R.id.itemsRecyclerView;
            RecyclerView itemsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (itemsRecyclerView == null) {
                break missingId;
            }

            id = R.id.noResult;
            TextView noResult = ViewBindings.findChildViewById(rootView, id);
            if (noResult == null) {
                break missingId;
            }

            id = R.id.progressSearch;
            ProgressBar progressSearch = ViewBindings.findChildViewById(rootView, id);
            if (progressSearch == null) {
                break missingId;
            }

            id = R.id.resetButton;
            Button resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) {
                break missingId;
            }

            id = R.id.search;
            Search search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = R.id.selectionsBlock;
            LinearLayout selectionsBlock = ViewBindings.findChildViewById(rootView, id);
            if (selectionsBlock == null) {
                break missingId;
            }

            return new FragmentModalSelectBinding((LinearLayout) rootView, applyButton, bottomButtons,
                    itemsRecyclerView, noResult, progressSearch, resetButton, search,
                    selectionsBlock);
        }
        // Reached only via a break. getResourceName gives the id's package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
