/*
 * Gives typed access to the fragment_logout layout: two LinearLayout controls and a title TextView
 * under a ConstraintLayout root. inflate produces the root and delegates to bind, which resolves
 * the three children in order and returns a binding only when all are found.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentLogoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as LinearLayout containers, so listeners and focus set through these fields apply to the
   * whole container rather than to a Button widget.
   */
  @NonNull
  public final LinearLayout exitButton;

  @NonNull
  public final LinearLayout returnButtonContainer;

  @NonNull
  public final TextView title;

  private FragmentLogoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout exitButton,
      @NonNull LinearLayout returnButtonContainer, @NonNull TextView title) {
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
  public static FragmentLogoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_logout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLogoutBinding bind(@NonNull View rootView) {
    // Lookups stop at the first absent view: with exit_button present and return_button_container
    // absent, id ends as R.id.return_button_container, and that name goes into the exception.
    int id;
    missingId: {
      id = R.id.exit_button;
      LinearLayout exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.return_button_container;
      LinearLayout returnButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (returnButtonContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new FragmentLogoutBinding((ConstraintLayout) rootView, exitButton,
          returnButtonContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
