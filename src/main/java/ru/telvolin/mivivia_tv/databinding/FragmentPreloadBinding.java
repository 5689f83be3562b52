/*
 * Binds the preload layout: an image, a phase hint text, a plain text view, and
 * phoneInputContainer, which is the root itself. inflate builds the view tree and always ends in
 * bind. bind requires the three children and throws NullPointerException naming the first absent
 * one, so a returned binding has no null fields.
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

import ru.telvolin.mivivia_tv.R;

public final class FragmentPreloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView phaseHint;

  /**
   * The same object as rootView and getRoot(), filled by casting the root rather than by an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout phoneInputContainer;

  @NonNull
  public final TextView textView;

  private FragmentPreloadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView phaseHint, @NonNull ConstraintLayout phoneInputContainer,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.phaseHint = phaseHint;
    this.phoneInputContainer = phoneInputContainer;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params, then attached only on request; with
    // attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_preload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreloadBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.phase_hint;
      TextView phaseHint = ViewBindings.findChildViewById(rootView, id);
      if (phaseHint == null) {
        break missingId;
      }

      // Placed between lookups, so a root that is not a ConstraintLayout throws ClassCastException
      // only after imageView and phase_hint are found.
      final ConstraintLayout phoneInputContainer = (ConstraintLayout) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new FragmentPreloadBinding((ConstraintLayout) rootView, imageView, phaseHint,
          phoneInputContainer, textView);
    }
    // Example: if phase_hint is absent, id still holds R.id.phase_hint, so that name is reported
    // and textView is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
