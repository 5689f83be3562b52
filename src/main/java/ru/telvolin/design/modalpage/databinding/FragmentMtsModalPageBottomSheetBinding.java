/*
 * Gives typed, non-null field access to the views of the fragment_mts_modal_page_bottom_sheet
 * layout, where content is a CardView. inflate builds the layout and passes its root to bind, and
 * bind can also be called on a root inflated elsewhere. bind looks up twelve descendants in a
 * fixed order. Once all are found, it casts the root to CoordinatorLayout and passes everything to
 * the private constructor. A missing view stops the lookups and raises an exception with its
 * resource name instead of yielding a partial binding.
 */
package ru.telvolin.design.modalpage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.IconButton;
import ru.telvolin.design.modalpage.R;

/**
 * Built only by bind through the private constructor. The final fields fix the view references for
 * the binding's lifetime.
 */
public final class FragmentMtsModalPageBottomSheetBinding implements ViewBinding {
    /**
     * Exposed through getRoot with the narrower CoordinatorLayout type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final IconButton backIcon;

    @NonNull
    public final FragmentContainerView container;

    @NonNull
    public final CardView content;

    @NonNull
    public final ImageView handle;

    @NonNull
    public final TextView header;

    @NonNull
    public final LinearLayout headersBlock;

    @NonNull
    public final FrameLayout navBar;

    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final TextView subHeader;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout titlesBlock;

    /**
     * Receives only views that bind has already found, so no field is null.
     */
    private FragmentMtsModalPageBottomSheetBinding(@NonNull CoordinatorLayout rootView,
            @NonNull IconButton backIcon,
            @NonNull FragmentContainerView container,
            @NonNull CardView content,
            @NonNull ImageView handle,
            @NonNull TextView header,
            @NonNull LinearLayout headersBlock,
            @NonNull FrameLayout navBar,
            @NonNull LinearLayout rootContainer,
            @NonNull TextView subHeader,
            @NonNull TextView subtitle,
            @NonNull TextView title,
            @NonNull LinearLayout titlesBlock) {
        this.rootView = rootView;
        this.backIcon = backIcon;
        this.container = container;
        this.content = content;
        this.handle = handle;
        this.header = header;
        this.headersBlock = headersBlock;
        this.navBar = navBar;
        this.rootContainer = rootContainer;
        this.subHeader = subHeader;
        this.subtitle = subtitle;
        this.title = title;
        this.titlesBlock = titlesBlock;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent: the root is inflated without container layout params and left
     * unattached.
     */
    @NonNull
    public static FragmentMtsModalPageBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMtsModalPageBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, supplies layout params while attachToRoot stays false. Attaching
        // happens below, and attachToParent true with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.fragment_mts_modal_page_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Expects the layout's CoordinatorLayout root. Another root type gets through all twelve
     * lookups and then fails with ClassCastException at the cast.
     */
    @NonNull
    public static FragmentMtsModalPageBottomSheetBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported by name.
        int id;
        // Lookups search rootView's descendants, and the first null breaks out of this block with
        // id naming the missing view. For example, without navBar the lookups for backIcon through
        // headersBlock succeed, id is set to R.id.navBar, the return is skipped, and the message
        // names navBar.
        missingId: {
            id = R.id.backIcon;
            IconButton backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.id.container;
            FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.content;
            CardView content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.handle;
            ImageView handle = ViewBindings.findChildViewById(rootView, id);
            if (handle == null) {
                break missingId;
            }

            id = R.id.header;
            TextView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.headersBlock;
            LinearLayout headersBlock = ViewBindings.findChildViewById(rootView, id);
            if (headersBlock == null) {
                break missingId;
            }

            id = R.id.navBar;
            FrameLayout navBar = ViewBindings.findChildViewById(rootView, id);
            if (navBar == null) {
                break missingId;
            }

            id = R.id.rootContainer;
            LinearLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
            if (rootContainer == null) {
                break missingId;
            }

            id = R.id.subHeader;
            TextView subHeader = ViewBindings.findChildViewById(rootView, id);
            if (subHeader == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.titlesBlock;
            LinearLayout titlesBlock = ViewBindings.findChildViewById(rootView, id);
            if (titlesBlock == null) {
                break missingId;
            }

            return new FragmentMtsModalPageBottomSheetBinding((CoordinatorLayout) rootView, backIcon,
                    container, content, handle, header, headersBlock, navBar, rootContainer,
                    subHeader, subtitle, title, titlesBlock);
        }
        // Only reached by a break. getResourceName converts the id into its package:type/entry
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        // No partial binding is returned: the missing view is reported as a NullPointerException
        // carrying its resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
