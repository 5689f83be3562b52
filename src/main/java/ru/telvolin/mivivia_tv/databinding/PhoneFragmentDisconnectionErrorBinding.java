/*
 * Binds the phone_fragment_disconnection_error layout: an image, a title and two buttons, one
 * under reconnect_button and one under return_button_container, all inside a ConstraintLayout
 * root. bind finds the four children in field order and builds the binding only if all of them
 * exist. inflate creates the layout and delegates to bind.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class PhoneFragmentDisconnectionErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button reconnectButton;

  /**
   * The view under return_button_container is assigned as a Button, so the layout must declare a
   * Button or a subclass there, or bind throws ClassCastException.
   */
  @NonNull
  public final Button returnButtonContainer;

  @NonNull
  public final TextView title;

  private PhoneFragmentDisconnectionErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull Button reconnectButton,
      @NonNull Button returnButtonContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.reconnectButton = reconnectButton;
    this.returnButtonContainer = returnButtonContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneFragmentDisconnectionErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneFragmentDisconnectionErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false only sets layout params, and addView then attaches the
    // root. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.phone_fragment_disconnection_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneFragmentDisconnectionErrorBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error message.
    int id;
    // The order is imageView, reconnect_button, return_button_container, title. A layout lacking
    // both buttons therefore reports reconnect_button.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.reconnect_button;
      Button reconnectButton = ViewBindings.findChildViewById(rootView, id);
      if (reconnectButton == null) {
        break missingId;
      }

      id = R.id.return_button_container;
      Button returnButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (returnButtonContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout, or it throws ClassCastException.
      return new PhoneFragmentDisconnectionErrorBinding((ConstraintLayout) rootView, imageView,
          reconnectButton, returnButtonContainer, title);
    }
    // id holds the failed lookup, which getResourceName spells out as package:type/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
