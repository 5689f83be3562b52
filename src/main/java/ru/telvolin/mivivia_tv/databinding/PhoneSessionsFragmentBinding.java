/*
 * Inflates or binds the phone sessions layout and exposes typed references to its back and refresh
 * buttons, page title, info text, active computer name, and finish and gamepad buttons. bind
 * checks each required child in turn and throws a NullPointerException naming the first missing
 * ID. The root itself needs no lookup and is exposed both through getRoot and through the public
 * root field.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class PhoneSessionsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button activeComputerFinish;

  @NonNull
  public final TextView activeComputerName;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final Button openGamepadButton;

  @NonNull
  public final TextView pageTitle;

  @NonNull
  public final ImageButton refreshButton;

  /**
   * The same ConstraintLayout object that getRoot returns, because bind passes the one cast root
   * view for both.
   */
  @NonNull
  public final ConstraintLayout root;

  private PhoneSessionsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button activeComputerFinish, @NonNull TextView activeComputerName,
      @NonNull ImageButton backButton, @NonNull TextView infoText,
      @NonNull Button openGamepadButton, @NonNull TextView pageTitle,
      @NonNull ImageButton refreshButton, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.activeComputerFinish = activeComputerFinish;
    this.activeComputerName = activeComputerName;
    this.backButton = backButton;
    this.infoText = infoText;
    this.openGamepadButton = openGamepadButton;
    this.pageTitle = pageTitle;
    this.refreshButton = refreshButton;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneSessionsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root has no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneSessionsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root rather than the
    // parent, which bind needs; the parent, if given, still supplies layout params.
    View root = inflater.inflate(R.layout.phone_sessions_fragment, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws here, so callers pass both or
      // neither.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneSessionsFragmentBinding bind(@NonNull View rootView) {
    // Kept outside the block so the failed lookup's ID survives the break.
    int id;
    missingId: {
      // Order matters for the message: if activeComputerFinish and activeComputerName are found
      // but back_button is not, id ends at R.id.back_button and the two found views are discarded.
      id = R.id.activeComputerFinish;
      Button activeComputerFinish = ViewBindings.findChildViewById(rootView, id);
      if (activeComputerFinish == null) {
        break missingId;
      }

      id = R.id.activeComputerName;
      TextView activeComputerName = ViewBindings.findChildViewById(rootView, id);
      if (activeComputerName == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.openGamepadButton;
      Button openGamepadButton = ViewBindings.findChildViewById(rootView, id);
      if (openGamepadButton == null) {
        break missingId;
      }

      id = R.id.page_title;
      TextView pageTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageTitle == null) {
        break missingId;
      }

      id = R.id.refresh_button;
      ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // The root needs no lookup because it is the layout's own top view; the cast throws
      // ClassCastException when rootView is not a ConstraintLayout, before any binding exists.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new PhoneSessionsFragmentBinding((ConstraintLayout) rootView, activeComputerFinish,
          activeComputerName, backButton, infoText, openGamepadButton, pageTitle, refreshButton,
          root);
    }
    // The name is resolved only on failure, so a successful bind never looks up resource names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
