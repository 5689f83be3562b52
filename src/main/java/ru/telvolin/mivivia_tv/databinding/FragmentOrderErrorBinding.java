/*
 * Gives typed access to the order error layout: inflate builds fragment_order_error and passes its
 * root to bind, which looks up the error message text, the return-button container and the title
 * text. All three are required, so bind returns a fully populated binding or throws.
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

public final class FragmentOrderErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView errorMessage;

  /**
   * Held as a plain View, so any widget type with this id is accepted.
   */
  @NonNull
  public final View returnButtonContainer;

  @NonNull
  public final TextView title;

  private FragmentOrderErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView errorMessage, @NonNull View returnButtonContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.errorMessage = errorMessage;
    this.returnButtonContainer = returnButtonContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the layout root for bind; attaching happens by
    // hand, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderErrorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss; id then names that view, e.g. title
    // when only the message and container exist.
    missingId: {
      id = R.id.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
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

      // The root must be a ConstraintLayout or this cast throws.
      return new FragmentOrderErrorBinding((ConstraintLayout) rootView, errorMessage,
          returnButtonContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
