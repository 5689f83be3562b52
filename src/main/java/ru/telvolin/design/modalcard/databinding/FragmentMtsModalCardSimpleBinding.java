/*
 * Maps the simple modal card layout onto typed view fields. The layout holds a content container,
 * an image, a title and a text view, and primary, secondary and cancel buttons inside a root
 * layout. inflate builds the tree from R.layout.fragment_mts_modal_card_simple, adds it to a
 * parent when asked, and passes the root to bind. bind checks eight children by id in a fixed
 * order, returning a binding only when all eight exist. Otherwise it throws with the first missing
 * id's resource name. The private constructor and final fields mean that every instance holds the
 * views of one layout tree, fixed for its lifetime.
 */
package ru.telvolin.design.modalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Button;
import ru.telvolin.design.modalcard.R;

public final class FragmentMtsModalCardSimpleBinding implements ViewBinding {
  /**
   * Kept private; getRoot returns it typed as FrameLayout, narrowing the ViewBinding contract.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout mtsCardContent;

  @NonNull
  public final Button mtsModalCardCancelButton;

  @NonNull
  public final ImageView mtsModalCardDrawable;

  @NonNull
  public final Button mtsModalCardPrimaryButton;

  @NonNull
  public final Button mtsModalCardSecondaryButton;

  @NonNull
  public final TextView mtsModalCardText;

  @NonNull
  public final TextView mtsModalCardTitle;

  @NonNull
  public final LinearLayout mtsRootLayout;

  /**
   * Takes views that bind has already null-checked and performs no checks of its own.
   */
  private FragmentMtsModalCardSimpleBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout mtsCardContent, @NonNull Button mtsModalCardCancelButton,
      @NonNull ImageView mtsModalCardDrawable, @NonNull Button mtsModalCardPrimaryButton,
      @NonNull Button mtsModalCardSecondaryButton, @NonNull TextView mtsModalCardText,
      @NonNull TextView mtsModalCardTitle, @NonNull LinearLayout mtsRootLayout) {
    this.rootView = rootView;
    this.mtsCardContent = mtsCardContent;
    this.mtsModalCardCancelButton = mtsModalCardCancelButton;
    this.mtsModalCardDrawable = mtsModalCardDrawable;
    this.mtsModalCardPrimaryButton = mtsModalCardPrimaryButton;
    this.mtsModalCardSecondaryButton = mtsModalCardSecondaryButton;
    this.mtsModalCardText = mtsModalCardText;
    this.mtsModalCardTitle = mtsModalCardTitle;
    this.mtsRootLayout = mtsRootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMtsModalCardSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with a null parent; a caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMtsModalCardSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only to build layout params; the root is attached afterwards by addView, so
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_mts_modal_card_simple, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMtsModalCardSimpleBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The order decides the message: with both mtsModalCardDrawable and
    // mtsModalCardSecondaryButton missing, the drawable is checked third and is reported, while
    // the secondary button is never searched.
    missingId: {
      id = R.id.mtsCardContent;
      // Finds views among rootView's descendants only, so an id that sits on rootView itself
      // counts as missing.
      LinearLayout mtsCardContent = ViewBindings.findChildViewById(rootView, id);
      if (mtsCardContent == null) {
        break missingId;
      }

      id = R.id.mtsModalCardCancelButton;
      Button mtsModalCardCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardCancelButton == null) {
        break missingId;
      }

      id = R.id.mtsModalCardDrawable;
      // Assigning the result to ImageView throws ClassCastException if the view with this id has a
      // different class.
      ImageView mtsModalCardDrawable = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardDrawable == null) {
        break missingId;
      }

      id = R.id.mtsModalCardPrimaryButton;
      Button mtsModalCardPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardPrimaryButton == null) {
        break missingId;
      }

      id = R.id.mtsModalCardSecondaryButton;
      Button mtsModalCardSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardSecondaryButton == null) {
        break missingId;
      }

      id = R.id.mtsModalCardText;
      TextView mtsModalCardText = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardText == null) {
        break missingId;
      }

      id = R.id.mtsModalCardTitle;
      TextView mtsModalCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardTitle == null) {
        break missingId;
      }

      id = R.id.mtsRootLayout;
      LinearLayout mtsRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (mtsRootLayout == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException after all eight children were found.
      return new FragmentMtsModalCardSimpleBinding((FrameLayout) rootView, mtsCardContent,
          mtsModalCardCancelButton, mtsModalCardDrawable, mtsModalCardPrimaryButton,
          mtsModalCardSecondaryButton, mtsModalCardText, mtsModalCardTitle, mtsRootLayout);
    }
    // id still holds the failed lookup's value, because each step overwrites it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException carrying the resource name, so any code that
    // handles a broken layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
