/*
 * Gives typed access to the views of the fragment_games layout, so callers need no id lookups of
 * their own. Both inflate overloads inflate that layout and pass the root to bind, which can also
 * be called on a root inflated elsewhere. bind looks up five required children in a fixed order
 * and builds an instance only when every one is found, so each public field of a returned binding
 * is non-null; otherwise it throws.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentGamesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView continuePlayingGrid;

  @NonNull
  public final TextView continuePlayingTittle;

  @NonNull
  public final VerticalGridView gamesGrid;

  @NonNull
  public final TextView gamesTittle;

  @NonNull
  public final LinearLayout panel;

  private FragmentGamesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView continuePlayingGrid, @NonNull TextView continuePlayingTittle,
      @NonNull VerticalGridView gamesGrid, @NonNull TextView gamesTittle,
      @NonNull LinearLayout panel) {
    this.rootView = rootView;
    this.continuePlayingGrid = continuePlayingGrid;
    this.continuePlayingTittle = continuePlayingTittle;
    this.gamesGrid = gamesGrid;
    this.gamesTittle = gamesTittle;
    this.panel = panel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can use it for layout params without
    // attaching it; attaching happens below only on request, and attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamesBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still names the view that was not
    // found: if continuePlayingGrid is found but continuePlayingTittle is not, the block exits
    // with id equal to R.id.continuePlayingTittle and the message names that entry.
    int id;
    missingId: {
      id = R.id.continuePlayingGrid;
      RecyclerView continuePlayingGrid = ViewBindings.findChildViewById(rootView, id);
      if (continuePlayingGrid == null) {
        break missingId;
      }

      id = R.id.continuePlayingTittle;
      TextView continuePlayingTittle = ViewBindings.findChildViewById(rootView, id);
      if (continuePlayingTittle == null) {
        break missingId;
      }

      id = R.id.gamesGrid;
      VerticalGridView gamesGrid = ViewBindings.findChildViewById(rootView, id);
      if (gamesGrid == null) {
        break missingId;
      }

      id = R.id.gamesTittle;
      TextView gamesTittle = ViewBindings.findChildViewById(rootView, id);
      if (gamesTittle == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, even after all
      // five children were found.
      return new FragmentGamesBinding((LinearLayout) rootView, continuePlayingGrid,
          continuePlayingTittle, gamesGrid, gamesTittle, panel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
