/*
 * Binds the promo-code layout: an edit text, an on-screen keyboard view, a leanback horizontal
 * grid for results, the layout holding that grid, and a title. inflate builds the view tree and
 * always ends in bind. bind looks the five children up in a fixed order and throws
 * NullPointerException naming the first absent one, so a returned binding has no null fields and
 * the caller can link the keyboard, field and grid without checks.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.remoteplay.on_screen_keyboard.InlineKeyboardView;

public final class FragmentPromoCodesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText search2;

  /**
   * An InlineKeyboardView from the remoteplay module; bind's lookup assigns it by id, so a view
   * with this id of another type fails with ClassCastException.
   */
  @NonNull
  public final InlineKeyboardView searchKeyboard;

  /**
   * A leanback HorizontalGridView, which lays its items out in a horizontal row.
   */
  @NonNull
  public final HorizontalGridView searchResult;

  @NonNull
  public final LinearLayout searchResultContainer;

  @NonNull
  public final TextView searchTitle;

  private FragmentPromoCodesBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText search2, @NonNull InlineKeyboardView searchKeyboard,
      @NonNull HorizontalGridView searchResult, @NonNull LinearLayout searchResultContainer,
      @NonNull TextView searchTitle) {
    this.rootView = rootView;
    this.search2 = search2;
    this.searchKeyboard = searchKeyboard;
    this.searchResult = searchResult;
    this.searchResultContainer = searchResultContainer;
    this.searchTitle = searchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromoCodesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromoCodesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params, then attached only on request; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_promo_codes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromoCodesBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.search2;
      EditText search2 = ViewBindings.findChildViewById(rootView, id);
      if (search2 == null) {
        break missingId;
      }

      id = R.id.searchKeyboard;
      InlineKeyboardView searchKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyboard == null) {
        break missingId;
      }

      id = R.id.searchResult;
      HorizontalGridView searchResult = ViewBindings.findChildViewById(rootView, id);
      if (searchResult == null) {
        break missingId;
      }

      id = R.id.searchResultContainer;
      LinearLayout searchResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchResultContainer == null) {
        break missingId;
      }

      id = R.id.searchTitle;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; any other root type throws ClassCastException
      // here, after all five lookups have passed.
      return new FragmentPromoCodesBinding((ConstraintLayout) rootView, search2, searchKeyboard,
          searchResult, searchResultContainer, searchTitle);
    }
    // Example: with searchResult and searchTitle both absent, the block is left at the
    // searchResult check, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
