/*
 * Maps the swipeable modal card layout onto typed view fields, with a SwipeableButton where the
 * simple card binding holds a primary button. The layout also has a content container, an image, a
 * title and a text view, secondary and cancel buttons, and a root layout. inflate builds the tree
 * from R.layout.fragment_mts_modal_card_swipeable, adds it to a parent when asked, and passes the
 * root to bind. bind checks eight children by id in a fixed order and either returns a fully
 * populated binding or throws naming the first missing id. The private constructor and final
 * fields tie each instance to a single inflated tree.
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
import ru.telvolin.design.SwipeableButton;
import ru.telvolin.design.modalcard.R;

public final class FragmentMtsModalCardSwipeableBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it as FrameLayout instead of a plain View.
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
  public final Button mtsModalCardSecondaryButton;

  @NonNull
  public final SwipeableButton mtsModalCardSwipeableButton;

  @NonNull
  public final TextView mtsModalCardText;

  @NonNull
  public final TextView mtsModalCardTitle;

  @NonNull
  public final LinearLayout mtsRootLayout;

  /**
   * Stores views that bind has already found non-null; it has no checks of its own.
   */
  private FragmentMtsModalCardSwipeableBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout mtsCardContent, @NonNull Button mtsModalCardCancelButton,
      @NonNull ImageView mtsModalCardDrawable, @NonNull Button mtsModalCardSecondaryButton,
      @NonNull SwipeableButton mtsModalCardSwipeableButton, @NonNull TextView mtsModalCardText,
      @NonNull TextView mtsModalCardTitle, @NonNull LinearLayout mtsRootLayout) {
    this.rootView = rootView;
    this.mtsCardContent = mtsCardContent;
    this.mtsModalCardCancelButton = mtsModalCardCancelButton;
    this.mtsModalCardDrawable = mtsModalCardDrawable;
    this.mtsModalCardSecondaryButton = mtsModalCardSecondaryButton;
    this.mtsModalCardSwipeableButton = mtsModalCardSwipeableButton;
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
  public static FragmentMtsModalCardSwipeableBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMtsModalCardSwipeableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the parent only provides layout params; the explicit
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_mts_modal_card_swipeable, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, otherwise this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMtsModalCardSwipeableBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Example: if mtsModalCardSwipeableButton is the only view absent, the first four lookups
    // succeed, the fifth breaks out, and the message names mtsModalCardSwipeableButton.
    missingId: {
      id = R.id.mtsCardContent;
      // Searches beneath rootView only; a view of another class under this id throws
      // ClassCastException at the assignment.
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
      ImageView mtsModalCardDrawable = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardDrawable == null) {
        break missingId;
      }

      id = R.id.mtsModalCardSecondaryButton;
      Button mtsModalCardSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardSecondaryButton == null) {
        break missingId;
      }

      id = R.id.mtsModalCardSwipeableButton;
      // The result is typed as SwipeableButton, so the view with this id must be of that class, or
      // of a subclass of it.
      SwipeableButton mtsModalCardSwipeableButton = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardSwipeableButton == null) {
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

      // The root has to be a FrameLayout; any other root type throws ClassCastException at this
      // cast.
      return new FragmentMtsModalCardSwipeableBinding((FrameLayout) rootView, mtsCardContent,
          mtsModalCardCancelButton, mtsModalCardDrawable, mtsModalCardSecondaryButton,
          mtsModalCardSwipeableButton, mtsModalCardText, mtsModalCardTitle, mtsRootLayout);
    }
    // Converts the id left over from the failed lookup into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so callers cannot tell a missing view apart from other
    // null failures by type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
