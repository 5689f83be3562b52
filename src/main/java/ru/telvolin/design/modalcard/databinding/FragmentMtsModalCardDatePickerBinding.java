/*
 * Maps the date-picker modal card layout onto typed view fields, with a DatePicker where the data
 * picker binding holds a WheelView. inflate builds the tree from
 * R.layout.fragment_mts_modal_card_date_picker, adds it to a parent when asked, and then calls
 * bind. bind resolves five children by id in a fixed order. It returns the binding only when all
 * of them exist, and otherwise throws with the resource name of the first absent id. Callers must
 * reach instances through inflate or bind, because the constructor is private.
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
import ru.telvolin.design.wheel.picker.date.DatePicker;

public final class FragmentMtsModalCardDatePickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button mtsModalCardCancelButton;

  @NonNull
  public final DatePicker mtsModalCardDatePicker;

  @NonNull
  public final Button mtsModalCardPrimaryButton;

  @NonNull
  public final TextView mtsModalCardTitle;

  @NonNull
  public final LinearLayout mtsRootLayout;

  private FragmentMtsModalCardDatePickerBinding(@NonNull FrameLayout rootView,
      @NonNull Button mtsModalCardCancelButton, @NonNull DatePicker mtsModalCardDatePicker,
      @NonNull Button mtsModalCardPrimaryButton, @NonNull TextView mtsModalCardTitle,
      @NonNull LinearLayout mtsRootLayout) {
    this.rootView = rootView;
    this.mtsModalCardCancelButton = mtsModalCardCancelButton;
    this.mtsModalCardDatePicker = mtsModalCardDatePicker;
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
  public static FragmentMtsModalCardDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMtsModalCardDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; attachment is left to addView so that bind
    // always receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_mts_modal_card_date_picker, parent, false);
    if (attachToParent) {
      // Throws if parent is null, so attachToParent true requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMtsModalCardDatePickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Example: with the cancel button present but mtsModalCardDatePicker missing, the block breaks
    // after the second lookup and the title and root layout are never searched.
    missingId: {
      id = R.id.mtsModalCardCancelButton;
      Button mtsModalCardCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardCancelButton == null) {
        break missingId;
      }

      id = R.id.mtsModalCardDatePicker;
      // A view with this id that is not a DatePicker fails the assignment with ClassCastException
      // rather than producing null.
      DatePicker mtsModalCardDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardDatePicker == null) {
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

      // Requires the layout root to be a FrameLayout; another root type throws ClassCastException
      // here.
      return new FragmentMtsModalCardDatePickerBinding((FrameLayout) rootView,
          mtsModalCardCancelButton, mtsModalCardDatePicker, mtsModalCardPrimaryButton,
          mtsModalCardTitle, mtsRootLayout);
    }
    // id is left at the value of the failed lookup, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
