/*
 * Holds the views of a main screen built from either of two layouts. Each constructor fixes the
 * variant at 0 or 1 and fills the same fields from widgets of different types. That is why the
 * fields are declared as View, ViewGroup or Object. getRoot picks the root by variant, so callers
 * must check variant before casting a field.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import layouts.IncludedLayoutBinding;
import ru.telvolin.design.Button;
import ru.telvolin.mivivia_tv.HighDemandView;
import ru.telvolin.mivivia_tv.TabsView;
import ru.telvolin.mivivia_tv.phone.ui.stream.TriggerView;
import androidx.viewbinding.ViewBinding;

// Shared by two layouts; the variant tells which one is bound.
public final class MainScreenBinding implements ViewBinding {
    public final int variant;
    public final FrameLayout frameLayout;
    public final View backButton;
    public final ConstraintLayout mainLayout;
    public final ImageView menuButton;
    public final View indicatorView;
    /**
     * Holds an IncludedLayoutBinding and a CancelDialogBinding in variant 0, but two ImageViews in
     * variant 1.
     */
    public final Object startItem;
    public final Object endItem;
    public final View searchButton;
    public final ViewGroup contentView;
    public final LinearLayout footerContainer;
    public final ViewGroup tabsContainer;

    /**
     * In variant 0, backButton, menuButton and searchButton are ImageButtons, contentView is a
     * RecyclerView and tabsContainer is a TabsView.
     */
    public MainScreenBinding(FrameLayout frameLayout, ImageButton backButton, ConstraintLayout mainLayout, ImageButton menuButton, HighDemandView indicatorView, IncludedLayoutBinding startItem, CancelDialogBinding endItem, ImageButton searchButton, RecyclerView contentView, LinearLayout footerContainer, TabsView tabsContainer) {
        this.variant = 0;
        this.frameLayout = frameLayout;
        this.backButton = backButton;
        this.mainLayout = mainLayout;
        this.menuButton = menuButton;
        this.indicatorView = indicatorView;
        this.startItem = startItem;
        this.endItem = endItem;
        this.searchButton = searchButton;
        this.contentView = contentView;
        this.footerContainer = footerContainer;
        this.tabsContainer = tabsContainer;
    }

    @Override
    public final View getRoot() {
        // Variant 0 is rooted at frameLayout; every other variant is rooted at mainLayout.
        switch (variant) {
            case 0:
                return this.frameLayout;
            default:
                return this.mainLayout;
        }
    }

    /**
     * Variant 1 takes its arguments in a different order, with mainLayout first. It holds a design
     * Button in backButton and contentView, and TriggerViews in searchButton and indicatorView.
     */
    public MainScreenBinding(ConstraintLayout mainLayout, Button backButton, ImageView menuButton, FrameLayout frameLayout, TriggerView searchButton, LinearLayout footerContainer, TriggerView indicatorView, ImageView startItem, ImageView endItem, Button contentView, LinearLayout tabsContainer) {
        this.variant = 1;
        this.mainLayout = mainLayout;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.frameLayout = frameLayout;
        this.searchButton = searchButton;
        this.footerContainer = footerContainer;
        this.indicatorView = indicatorView;
        this.startItem = startItem;
        this.endItem = endItem;
        this.contentView = contentView;
        this.tabsContainer = tabsContainer;
    }
}
