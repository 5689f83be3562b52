/*
 * Binds the gamepad-alert layout: a connect button from the app's design library, an image, a text
 * view, and frameLayout9, which is the root itself. inflate builds the view tree and always ends
 * in bind. bind checks each required child in turn and only then constructs the binding, so no
 * field of a returned instance is null.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Button;
import ru.telvolin.mivivia_tv.R;

public final class FragmentPhoneAsGamepadAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is ru.telvolin.design.Button, not android.widget.Button; a view with this id of any other
   * type fails with ClassCastException during bind.
   */
  @NonNull
  public final Button connectBtn;

  /**
   * The same object as rootView and getRoot(), not a child view.
   */
  @NonNull
  public final ConstraintLayout frameLayout9;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView11;

  private FragmentPhoneAsGamepadAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button connectBtn, @NonNull ConstraintLayout frameLayout9,
      @NonNull ImageView imageView4, @NonNull TextView textView11) {
    this.rootView = rootView;
    this.connectBtn = connectBtn;
    this.frameLayout9 = frameLayout9;
    this.imageView4 = imageView4;
    this.textView11 = textView11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhoneAsGamepadAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhoneAsGamepadAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params, then attached only on request; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_phone_as_gamepad_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhoneAsGamepadAlertBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.connectBtn;
      Button connectBtn = ViewBindings.findChildViewById(rootView, id);
      if (connectBtn == null) {
        break missingId;
      }

      // The root needs no null check and comes from a cast rather than a lookup; as it follows the
      // connectBtn check, a missing connectBtn is reported before a wrong root type would be.
      final ConstraintLayout frameLayout9 = (ConstraintLayout) rootView;

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      return new FragmentPhoneAsGamepadAlertBinding((ConstraintLayout) rootView, connectBtn,
          frameLayout9, imageView4, textView11);
    }
    // Holds the id of the first failed check, for example R.id.imageView when the image is absent,
    // even if textView11 is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
