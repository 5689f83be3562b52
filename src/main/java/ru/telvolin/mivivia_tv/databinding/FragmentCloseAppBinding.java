/*
 * Wraps the fragment_close_app layout with typed references to an exit control, a return-button
 * container and a title. inflate creates the layout and hands the root to bind, which resolves the
 * three IDs in order and throws on the first one that is absent, so a returned binding never has a
 * null field.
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

public final class FragmentCloseAppBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View exitButton;

  @NonNull
  public final View returnButtonContainer;

  @NonNull
  public final TextView title;

  private FragmentCloseAppBinding(@NonNull ConstraintLayout rootView, @NonNull View exitButton,
      @NonNull View returnButtonContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.returnButtonContainer = returnButtonContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloseAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloseAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens here rather than in the inflater, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_close_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloseAppBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its ID kept in "id".
    int id;
    missingId: {
      // Only the title is typed as TextView; the two controls are kept as plain View, so any view
      // class with these IDs is accepted.
      id = R.id.exit_button;
      View exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.return_button_container;
      View returnButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (returnButtonContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentCloseAppBinding((ConstraintLayout) rootView, exitButton,
          returnButtonContainer, title);
    }
    // For example, if return_button_container is absent, id still holds
    // R.id.return_button_container, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
