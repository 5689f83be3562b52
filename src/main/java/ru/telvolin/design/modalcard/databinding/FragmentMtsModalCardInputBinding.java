/*
 * Maps the input modal card layout onto typed view fields: a content container, a title and a text
 * view, an Input, a cancel and a primary button, and a root layout. inflate builds the tree from
 * R.layout.fragment_mts_modal_card_input, adds it to a parent when asked, and hands the root to
 * bind. bind resolves all seven children by id in a fixed order and stops at the first one that is
 * absent. It then throws with that id's resource name, so a binding object always carries every
 * view non-null. The fields are final and set once by the private constructor.
 */
package ru.telvolin.design.modalcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Button;
import ru.telvolin.design.Input;
import ru.telvolin.design.modalcard.R;

public final class FragmentMtsModalCardInputBinding implements ViewBinding {
  /**
   * Returned by getRoot with the narrower FrameLayout type, so callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout mtsCardContent;

  @NonNull
  public final Button mtsModalCardCancelButton;

  @NonNull
  public final Input mtsModalCardInput;

  @NonNull
  public final Button mtsModalCardPrimaryButton;

  @NonNull
  public final TextView mtsModalCardText;

  @NonNull
  public final TextView mtsModalCardTitle;

  @NonNull
  public final LinearLayout mtsRootLayout;

  private FragmentMtsModalCardInputBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout mtsCardContent, @NonNull Button mtsModalCardCancelButton,
      @NonNull Input mtsModalCardInput, @NonNull Button mtsModalCardPrimaryButton,
      @NonNull TextView mtsModalCardText, @NonNull TextView mtsModalCardTitle,
      @NonNull LinearLayout mtsRootLayout) {
    this.rootView = rootView;
    this.mtsCardContent = mtsCardContent;
    this.mtsModalCardCancelButton = mtsModalCardCancelButton;
    this.mtsModalCardInput = mtsModalCardInput;
    this.mtsModalCardPrimaryButton = mtsModalCardPrimaryButton;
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
  public static FragmentMtsModalCardInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the parent is never dereferenced
    // on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMtsModalCardInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; attaching is done separately so that
    // bind gets the root and not the parent.
    View root = inflater.inflate(R.layout.fragment_mts_modal_card_input, parent, false);
    if (attachToParent) {
      // Dereferences parent, so a null parent with attachToParent true throws NullPointerException
      // before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMtsModalCardInputBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Lookups run in declaration order starting with mtsCardContent: if mtsCardContent and
    // mtsModalCardInput are both absent, only mtsCardContent is reported, and fixing it then
    // exposes the next one.
    missingId: {
      id = R.id.mtsCardContent;
      LinearLayout mtsCardContent = ViewBindings.findChildViewById(rootView, id);
      if (mtsCardContent == null) {
        break missingId;
      }

      id = R.id.mtsModalCardCancelButton;
      Button mtsModalCardCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardCancelButton == null) {
        break missingId;
      }

      id = R.id.mtsModalCardInput;
      // The result is assigned to the Input type, so a view with this id of another class throws
      // ClassCastException at this line.
      Input mtsModalCardInput = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardInput == null) {
        break missingId;
      }

      id = R.id.mtsModalCardPrimaryButton;
      Button mtsModalCardPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardPrimaryButton == null) {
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

      // The root passed in must be a FrameLayout, otherwise this cast throws after all seven
      // children were found.
      return new FragmentMtsModalCardInputBinding((FrameLayout) rootView, mtsCardContent,
          mtsModalCardCancelButton, mtsModalCardInput, mtsModalCardPrimaryButton, mtsModalCardText,
          mtsModalCardTitle, mtsRootLayout);
    }
    // Runs only after a break, when id holds the id whose lookup returned null; it is turned into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
