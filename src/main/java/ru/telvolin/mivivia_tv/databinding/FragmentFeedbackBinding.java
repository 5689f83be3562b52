/*
 * Binds the feedback layout to typed fields for its QR code image, QR container and title. inflate
 * loads R.layout.fragment_feedback and hands the root to bind. bind checks qr_code,
 * qr_code_container and title in that order and throws with the name of the first missing id. The
 * root doubles as phoneInputContainer, so it must be a ConstraintLayout.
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

public final class FragmentFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root: bind assigns rootView here instead of looking up a child, so changes
   * made through this field also affect getRoot().
   */
  @NonNull
  public final ConstraintLayout phoneInputContainer;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final ConstraintLayout qrCodeContainer;

  @NonNull
  public final TextView title;

  private FragmentFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout phoneInputContainer, @NonNull ImageView qrCode,
      @NonNull ConstraintLayout qrCodeContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.phoneInputContainer = phoneInputContainer;
    this.qrCode = qrCode;
    this.qrCodeContainer = qrCodeContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Taken straight from the root with no null check; if rootView is not a ConstraintLayout,
      // this throws ClassCastException before any id is checked.
      ConstraintLayout phoneInputContainer = (ConstraintLayout) rootView;

      id = R.id.qr_code;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.qr_code_container;
      ConstraintLayout qrCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentFeedbackBinding((ConstraintLayout) rootView, phoneInputContainer, qrCode,
          qrCodeContainer, title);
    }
    // Reached only after a break, so id holds the first missing view's id; with qr_code present
    // but qr_code_container absent, the message names qr_code_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
