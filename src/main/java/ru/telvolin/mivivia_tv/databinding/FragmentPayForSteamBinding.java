/*
 * Wraps the inflated pay-for-Steam layout so callers reach a QR image, its container and two text
 * views through typed fields instead of repeated id lookups. Both inflate overloads build the view
 * tree and end in bind. bind checks each required child and only then calls the private
 * constructor, so a returned binding never holds a null view. frameLayout17 is the root view
 * itself, not a child.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentPayForSteamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled by casting the root in bind, so this field and getRoot() return the same object.
   */
  @NonNull
  public final ConstraintLayout frameLayout17;

  @NonNull
  public final ImageView qr;

  @NonNull
  public final FrameLayout qrContainer;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  private FragmentPayForSteamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout17, @NonNull ImageView qr,
      @NonNull FrameLayout qrContainer, @NonNull TextView textView16,
      @NonNull TextView textView17) {
    this.rootView = rootView;
    this.frameLayout17 = frameLayout17;
    this.qr = qr;
    this.qrContainer = qrContainer;
    this.textView16 = textView16;
    this.textView17 = textView17;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayForSteamBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and stays detached; the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayForSteamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params that
    // suit it, while attaching is left to the check below; a true attachToParent with a null
    // parent fails at addView with NullPointerException.
    View root = inflater.inflate(R.layout.fragment_pay_for_steam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayForSteamBinding bind(@NonNull View rootView) {
    // A missing required view leaves the block with its id set.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-id check runs.
      final ConstraintLayout frameLayout17 = (ConstraintLayout) rootView;

      id = R.id.qr;
      ImageView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.qr_container;
      FrameLayout qrContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrContainer == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      return new FragmentPayForSteamBinding((ConstraintLayout) rootView, frameLayout17, qr,
          qrContainer, textView16, textView17);
    }
    // Example: with qr_container and textView17 both absent, the block is left at the qr_container
    // check, so the message names qr_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
