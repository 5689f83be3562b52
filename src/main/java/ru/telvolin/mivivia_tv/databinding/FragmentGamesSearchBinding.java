/*
 * Gives typed access to the fragment_games_search layout, whose ConstraintLayout root holds a text
 * field, an InlineKeyboardView, a HorizontalGridView of results, their container and a title.
 * inflate produces the root and delegates to bind. bind checks the five children in order and
 * throws on the first one it cannot find, so a returned binding never holds a null field.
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

public final class FragmentGamesSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText search2;

  /**
   * Typed as InlineKeyboardView from the remoteplay package, so the view at searchKeyboard must be
   * of that class or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final InlineKeyboardView searchKeyboard;

  @NonNull
  public final HorizontalGridView searchResult;

  @NonNull
  public final LinearLayout searchResultContainer;

  @NonNull
  public final TextView searchTitle;

  private FragmentGamesSearchBinding(@NonNull ConstraintLayout rootView,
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
  public static FragmentGamesSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamesSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached; adding it to parent is a separate step, so bind works
    // the same either way.
    View root = inflater.inflate(R.layout.fragment_games_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamesSearchBinding bind(@NonNull View rootView) {
    // If search2 is found but searchKeyboard is not, the block exits holding R.id.searchKeyboard,
    // and the exception text names that entry rather than any later one.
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

      // Casting the root to ConstraintLayout is the last check; a root of another type fails here
      // with ClassCastException after all children were found.
      return new FragmentGamesSearchBinding((ConstraintLayout) rootView, search2, searchKeyboard,
          searchResult, searchResultContainer, searchTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
