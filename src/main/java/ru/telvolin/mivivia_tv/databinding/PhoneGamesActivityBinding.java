/*
 * Binds the phone_games_activity screen: a filter button and bar, a page title, a Search view, a
 * result RecyclerView, and the included nothing-found layout exposed as a nested binding. bind
 * resolves the six ids in field order and exits at the first missing one. The nothing-found view
 * is wrapped by NothingFoundLayoutBinding.bind as soon as it is found. inflate creates the layout
 * and then runs the same bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Search;
import ru.telvolin.mivivia_tv.R;

public final class PhoneGamesActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton filter;

  @NonNull
  public final LinearLayout filterBar;

  /**
   * Nested binding instead of a raw view; its root and its nothingFoundContainer both refer to the
   * view found here.
   */
  @NonNull
  public final NothingFoundLayoutBinding nothingFoundContainer;

  @NonNull
  public final TextView pageTitle;

  /**
   * Assigned from the generic lookup, so the view under the search id must be a Search or a
   * subclass.
   */
  @NonNull
  public final Search search;

  @NonNull
  public final RecyclerView searchResult;

  private PhoneGamesActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton filter, @NonNull LinearLayout filterBar,
      @NonNull NothingFoundLayoutBinding nothingFoundContainer, @NonNull TextView pageTitle,
      @NonNull Search search, @NonNull RecyclerView searchResult) {
    this.rootView = rootView;
    this.filter = filter;
    this.filterBar = filterBar;
    this.nothingFoundContainer = nothingFoundContainer;
    this.pageTitle = pageTitle;
    this.search = search;
    this.searchResult = searchResult;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneGamesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneGamesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and addView attaches the root afterwards. With
    // attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.phone_games_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneGamesActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // If page_title and search_result are both absent, only page_title is reported, because the
    // block exits on the first failure.
    missingId: {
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
      // Wrapping happens inside the block, so a non-LinearLayout there throws ClassCastException
      // before page_title is looked up.
      NothingFoundLayoutBinding binding_nothingFoundContainer = NothingFoundLayoutBinding.bind(nothingFoundContainer);

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.search;
      Search search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_result;
      RecyclerView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      return new PhoneGamesActivityBinding((ConstraintLayout) rootView, filter, filterBar,
          binding_nothingFoundContainer, pageTitle, search, searchResult);
    }
    // Built from the first id that was not found, in its package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
