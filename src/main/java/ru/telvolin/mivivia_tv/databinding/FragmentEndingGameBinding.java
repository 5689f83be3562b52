/*
 * Binds the end-of-game layout to three typed fields. Either inflate method inflates
 * R.layout.fragment_ending_game and passes the root to bind. bind looks up finish_button,
 * return_button and title in that order and builds the binding only when all three exist,
 * otherwise throwing with the name of the first missing id. getRoot returns the root, which must
 * be a ConstraintLayout.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentEndingGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for finish_button and return_button;
   * callers needing a specific type must cast.
   */
  @NonNull
  public final View finishButton;

  @NonNull
  public final View returnButton;

  @NonNull
  public final TextView title;

  private FragmentEndingGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull View finishButton, @NonNull View returnButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.finishButton = finishButton;
    this.returnButton = returnButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEndingGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEndingGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that the layout root, not parent, comes back for bind; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_ending_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEndingGameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.finish_button;
      View finishButton = ViewBindings.findChildViewById(rootView, id);
      if (finishButton == null) {
        break missingId;
      }

      id = R.id.return_button;
      View returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentEndingGameBinding((ConstraintLayout) rootView, finishButton, returnButton,
          title);
    }
    // Resolves the failing id to a resource name for the message; for example, a missing title
    // yields a name ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
