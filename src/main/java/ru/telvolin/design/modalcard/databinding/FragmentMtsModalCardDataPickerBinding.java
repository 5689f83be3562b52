/*
 * Maps the data-picker modal card layout onto typed view fields. inflate builds the view tree from
 * R.layout.fragment_mts_modal_card_data_picker, adds it to a parent when asked, and passes the
 * root to bind. bind looks up each required child by id in a fixed order. It either returns a
 * binding that holds the root and five children, or throws with the name of the first id it could
 * not find. The constructor is private and every field is final, so an instance exists only once
 * all five lookups have succeeded.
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
import ru.telvolin.design.modalcard.R;
import ru.telvolin.design.wheel.view.WheelView;

public final class FragmentMtsModalCardDataPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button mtsModalCardCancelButton;

  @NonNull
  public final WheelView mtsModalCardPicker;

  @NonNull
  public final Button mtsModalCardPrimaryButton;

  @NonNull
  public final TextView mtsModalCardTitle;

  @NonNull
  public final LinearLayout mtsRootLayout;

  private FragmentMtsModalCardDataPickerBinding(@NonNull FrameLayout rootView,
      @NonNull Button mtsModalCardCancelButton, @NonNull WheelView mtsModalCardPicker,
      @NonNull Button mtsModalCardPrimaryButton, @NonNull TextView mtsModalCardTitle,
      @NonNull LinearLayout mtsRootLayout) {
    this.rootView = rootView;
    this.mtsModalCardCancelButton = mtsModalCardCancelButton;
    this.mtsModalCardPicker = mtsModalCardPicker;
    this.mtsModalCardPrimaryButton = mtsModalCardPrimaryButton;
    this.mtsModalCardTitle = mtsModalCardTitle;
    this.mtsRootLayout = mtsRootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMtsModalCardDataPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root gets no parent-derived layout
    // params until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMtsModalCardDataPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the parent only supplies layout params; the attaching
    // happens through addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_mts_modal_card_data_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMtsModalCardDataPickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // The lookup order decides which id is reported: if both the picker and the title are absent,
    // the message names mtsModalCardPicker because it is checked first.
    missingId: {
      id = R.id.mtsModalCardCancelButton;
      // Searches only beneath rootView, not rootView itself; a match of another class fails this
      // assignment with ClassCastException instead of reaching the null check.
      Button mtsModalCardCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardCancelButton == null) {
        break missingId;
      }

      id = R.id.mtsModalCardPicker;
      WheelView mtsModalCardPicker = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardPicker == null) {
        break missingId;
      }

      id = R.id.mtsModalCardPrimaryButton;
      Button mtsModalCardPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardPrimaryButton == null) {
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

      // The layout's root must be a FrameLayout, otherwise this cast throws ClassCastException
      // even though every child was found.
      return new FragmentMtsModalCardDataPickerBinding((FrameLayout) rootView,
          mtsModalCardCancelButton, mtsModalCardPicker, mtsModalCardPrimaryButton,
          mtsModalCardTitle, mtsRootLayout);
    }
    // Reached only through a break, so id still holds the last id tried, the missing one, which is
    // turned into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
