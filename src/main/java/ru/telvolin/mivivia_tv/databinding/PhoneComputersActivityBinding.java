/*
 * Binds the phone_computers_activity screen: back, refresh and filter buttons, a title, filter and
 * sort bars, a TabsView, a result RecyclerView, a ConstraintLayout barrier, plain content and
 * high_demand views, and two included layouts. bind finds every child by id in a fixed order and
 * aborts on the first missing one. The nothing-found include and the preloader include are each
 * wrapped by their own binding's bind before this binding is built. Callers reach the views inside
 * those includes through the nested binding fields, not through raw views.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.mivivia_tv.TabsView;
import app.ui.binding.CancelDialogBinding;

public final class PhoneComputersActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backButton;

  /**
   * A Barrier is a ConstraintLayout helper that other views are constrained to, not a visible
   * widget.
   */
  @NonNull
  public final Barrier barrier3;

  @NonNull
  public final ImageButton filter;

  @NonNull
  public final LinearLayout filterBar;

  /**
   * Nested binding over the included nothing-found layout. Its root is the very view found here
   * under nothing_found_container.
   */
  @NonNull
  public final NothingFoundLayoutBinding nothingFoundContainer;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageButton refreshButton;

  @NonNull
  public final RecyclerView searchResult;

  @NonNull
  public final LinearLayout sort;

  @NonNull
  public final TabsView tabsBar;

  @NonNull
  public final LinearLayout tabsContainer;

  /** The list's container, the included preloader and the high-demand banner. */
  @NonNull
  public final View content;

  /**
   * Only the wrapper built by CancelDialogBinding.bind is kept; the raw view found under the
   * preloader id is not stored.
   */
  @NonNull
  public final CancelDialogBinding preloader;

  /**
   * Typed only as View, so callers needing a more specific type must cast it themselves.
   */
  @NonNull
  public final View highDemand;

  /**
   * Private, and bind is its only caller, passing nested bindings that are already built.
   */
  private PhoneComputersActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull Barrier barrier3, @NonNull ImageButton filter,
      @NonNull LinearLayout filterBar, @NonNull NothingFoundLayoutBinding nothingFoundContainer,
      @NonNull TextView pageTitle, @NonNull ImageButton refreshButton,
      @NonNull RecyclerView searchResult, @NonNull LinearLayout sort, @NonNull TabsView tabsBar,
      @NonNull LinearLayout tabsContainer, @NonNull View content,
      @NonNull CancelDialogBinding preloader, @NonNull View highDemand) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.barrier3 = barrier3;
    this.filter = filter;
    this.filterBar = filterBar;
    this.nothingFoundContainer = nothingFoundContainer;
    this.pageTitle = pageTitle;
    this.refreshButton = refreshButton;
    this.searchResult = searchResult;
    this.sort = sort;
    this.tabsBar = tabsBar;
    this.tabsContainer = tabsContainer;
    this.content = content;
    this.preloader = preloader;
    this.highDemand = highDemand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneComputersActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneComputersActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and addView attaches the root afterwards. A null
    // parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.phone_computers_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneComputersActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // Checks follow the field order, so a later missing view is reported only if every earlier one
    // is present. For example, with tabs_bar absent the lookups stop there, and content, preloader
    // and high_demand are never searched.
    missingId: {
      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.barrier3;
      Barrier barrier3 = ViewBindings.findChildViewById(rootView, id);
      if (barrier3 == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageButton filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.filter_bar;
      LinearLayout filterBar = ViewBindings.findChildViewById(rootView, id);
      if (filterBar == null) {
        break missingId;
      }

      id = R.id.nothing_found_container;
      View nothingFoundContainer = ViewBindings.findChildViewById(rootView, id);
      if (nothingFoundContainer == null) {
        break missingId;
      }
      // The include is wrapped right after its null check. A root that is not a LinearLayout
      // throws ClassCastException here, before the remaining lookups.
      NothingFoundLayoutBinding binding_nothingFoundContainer = NothingFoundLayoutBinding.bind(nothingFoundContainer);

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.search_result;
      RecyclerView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      id = R.id.sort;
      LinearLayout sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      id = R.id.tabs_bar;
      // The generic lookup is cast to TabsView on assignment. A view of another class under
      // tabs_bar throws ClassCastException instead of breaking to missingId.
      TabsView tabsBar = ViewBindings.findChildViewById(rootView, id);
      if (tabsBar == null) {
        break missingId;
      }

      id = R.id.tabs_container;
      LinearLayout tabsContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.preloader;
      View preloader = ViewBindings.findChildViewById(rootView, id);
      if (preloader == null) {
        break missingId;
      }
      // Like the nothing-found include, the preloader is wrapped immediately, before high_demand
      // is looked up.
      CancelDialogBinding binding_preloader = CancelDialogBinding.bind(preloader);

      id = R.id.high_demand;
      View highDemand = ViewBindings.findChildViewById(rootView, id);
      if (highDemand == null) {
        break missingId;
      }

      return new PhoneComputersActivityBinding((ConstraintLayout) rootView, backButton, barrier3,
          filter, filterBar, binding_nothingFoundContainer, pageTitle, refreshButton, searchResult,
          sort, tabsBar, tabsContainer, content, binding_preloader, highDemand);
    }
    // Reached only through a break, with id set to the first absent view. getResourceName gives
    // that view's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
