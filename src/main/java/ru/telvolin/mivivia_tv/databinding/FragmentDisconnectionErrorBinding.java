/*
 * Wraps the fragment_disconnection_error layout with typed references to a reconnect button, a
 * return-button container and a title. inflate builds the layout and passes its root to bind, and
 * bind can also be called on an existing root. It checks the three IDs in order and throws with
 * the name of the first absent one, so every field of a returned binding is set.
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

public final class FragmentDisconnectionErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View, so any view class carrying this ID satisfies bind.
   */
  @NonNull
  public final View reconnectButton;

  @NonNull
  public final View returnButtonContainer;

  @NonNull
  public final TextView title;

  private FragmentDisconnectionErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull View reconnectButton, @NonNull View returnButtonContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.reconnectButton = reconnectButton;
    this.returnButtonContainer = returnButtonContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with no parent and no attaching.
   */
  @NonNull
  public static FragmentDisconnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDisconnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_disconnection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisconnectionErrorBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its ID kept in "id".
    int id;
    // For example, a root holding title and return_button_container but not reconnect_button
    // breaks out at the first check, and the message names reconnect_button.
    missingId: {
      id = R.id.reconnect_button;
      View reconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (reconnectButton == null) {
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

      return new FragmentDisconnectionErrorBinding((ConstraintLayout) rootView, reconnectButton,
          returnButtonContainer, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
