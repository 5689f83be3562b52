/*
 * Wraps the fragment_connection_gamepad layout, exposing two card views, two QR image views with
 * their containers and icons, and a title. Callers inflate the layout or pass an existing root to
 * bind. bind resolves nine child IDs in a fixed order, stops at the first missing one and throws
 * with that ID's resource name. Every field is required, so a binding that is returned holds no
 * null view. The root must be a ConstraintLayout for the final cast to succeed.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentConnectionGamepadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView buyGamepad;

  @NonNull
  public final ImageView qrCodeBuyGamepad;

  /**
   * Typed as ConstraintLayout, so bind throws ClassCastException if the view carrying this ID is
   * of another class.
   */
  @NonNull
  public final ConstraintLayout qrCodeBuyGamepadContainer;

  @NonNull
  public final ImageView qrCodeBuyGamepadIcon;

  @NonNull
  public final ImageView qrCodeVirtualGamepad;

  @NonNull
  public final ConstraintLayout qrCodeVirtualGamepadContainer;

  @NonNull
  public final ImageView qrCodeVirtualGamepadIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final CardView virtualGamepad;

  private FragmentConnectionGamepadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView buyGamepad, @NonNull ImageView qrCodeBuyGamepad,
      @NonNull ConstraintLayout qrCodeBuyGamepadContainer, @NonNull ImageView qrCodeBuyGamepadIcon,
      @NonNull ImageView qrCodeVirtualGamepad,
      @NonNull ConstraintLayout qrCodeVirtualGamepadContainer,
      @NonNull ImageView qrCodeVirtualGamepadIcon, @NonNull TextView title,
      @NonNull CardView virtualGamepad) {
    this.rootView = rootView;
    this.buyGamepad = buyGamepad;
    this.qrCodeBuyGamepad = qrCodeBuyGamepad;
    this.qrCodeBuyGamepadContainer = qrCodeBuyGamepadContainer;
    this.qrCodeBuyGamepadIcon = qrCodeBuyGamepadIcon;
    this.qrCodeVirtualGamepad = qrCodeVirtualGamepad;
    this.qrCodeVirtualGamepadContainer = qrCodeVirtualGamepadContainer;
    this.qrCodeVirtualGamepadIcon = qrCodeVirtualGamepadIcon;
    this.title = title;
    this.virtualGamepad = virtualGamepad;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a root that is neither given layout params by a parent nor attached to one.
   */
  @NonNull
  public static FragmentConnectionGamepadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentConnectionGamepadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the layout; when attachToParent is true the root is added
    // to parent below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_connection_gamepad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentConnectionGamepadBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its ID kept in "id".
    int id;
    // Lookups run in declaration order, so when several views are absent the error names only the
    // first one, checking buy_gamepad before any QR view.
    missingId: {
      id = R.id.buy_gamepad;
      CardView buyGamepad = ViewBindings.findChildViewById(rootView, id);
      if (buyGamepad == null) {
        break missingId;
      }

      id = R.id.qr_code_buy_gamepad;
      ImageView qrCodeBuyGamepad = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeBuyGamepad == null) {
        break missingId;
      }

      id = R.id.qr_code_buy_gamepad_container;
      ConstraintLayout qrCodeBuyGamepadContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeBuyGamepadContainer == null) {
        break missingId;
      }

      id = R.id.qr_code_buy_gamepad_icon;
      ImageView qrCodeBuyGamepadIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeBuyGamepadIcon == null) {
        break missingId;
      }

      id = R.id.qr_code_virtual_gamepad;
      ImageView qrCodeVirtualGamepad = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeVirtualGamepad == null) {
        break missingId;
      }

      id = R.id.qr_code_virtual_gamepad_container;
      ConstraintLayout qrCodeVirtualGamepadContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeVirtualGamepadContainer == null) {
        break missingId;
      }

      id = R.id.qr_code_virtual_gamepad_icon;
      ImageView qrCodeVirtualGamepadIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeVirtualGamepadIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.virtual_gamepad;
      CardView virtualGamepad = ViewBindings.findChildViewById(rootView, id);
      if (virtualGamepad == null) {
        break missingId;
      }

      // All nine lookups have succeeded by this point, so each value passed to the constructor is
      // non-null, as its annotation states.
      return new FragmentConnectionGamepadBinding((ConstraintLayout) rootView, buyGamepad,
          qrCodeBuyGamepad, qrCodeBuyGamepadContainer, qrCodeBuyGamepadIcon, qrCodeVirtualGamepad,
          qrCodeVirtualGamepadContainer, qrCodeVirtualGamepadIcon, title, virtualGamepad);
    }
    // Reached only by a break; getResourceName yields a package-qualified name, for example
    // ru.telvolin.mivivia_tv:id/title if the title is missing, and this is reported as a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
