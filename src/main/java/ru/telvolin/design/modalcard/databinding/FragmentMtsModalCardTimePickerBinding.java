/*
 * Maps the time-picker modal card layout onto typed view fields, with a TimePicker where the other
 * picker bindings hold a WheelView or a DatePicker. inflate builds the tree from
 * R.layout.fragment_mts_modal_card_time_picker, adds it to a parent when asked, and then calls
 * bind. bind resolves five children by id in a fixed order. It returns the binding only if all of
 * them exist, and otherwise throws with the resource name of the first absent id. Instances come
 * only from inflate or bind, because the constructor is private.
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
import ru.telvolin.design.wheel.picker.time.TimePicker;

public final class FragmentMtsModalCardTimePickerBinding implements ViewBinding {
  /**
   * Private root, handed out by getRoot typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button mtsModalCardCancelButton;

  @NonNull
  public final Button mtsModalCardPrimaryButton;

  @NonNull
  public final TimePicker mtsModalCardTimePicker;

  @NonNull
  public final TextView mtsModalCardTitle;

  @NonNull
  public final LinearLayout mtsRootLayout;

  private FragmentMtsModalCardTimePickerBinding(@NonNull FrameLayout rootView,
      @NonNull Button mtsModalCardCancelButton, @NonNull Button mtsModalCardPrimaryButton,
      @NonNull TimePicker mtsModalCardTimePicker, @NonNull TextView mtsModalCardTitle,
      @NonNull LinearLayout mtsRootLayout) {
    this.rootView = rootView;
    this.mtsModalCardCancelButton = mtsModalCardCancelButton;
    this.mtsModalCardPrimaryButton = mtsModalCardPrimaryButton;
    this.mtsModalCardTimePicker = mtsModalCardTimePicker;
    this.mtsModalCardTitle = mtsModalCardTitle;
    this.mtsRootLayout = mtsRootLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMtsModalCardTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent; the caller adds getRoot to a container when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMtsModalCardTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent affects only layout params here; attaching is done by addView so that bind always
    // starts from the inflated root.
    View root = inflater.inflate(R.layout.fragment_mts_modal_card_time_picker, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMtsModalCardTimePickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Here the primary button is checked before the picker: if both mtsModalCardPrimaryButton and
    // mtsModalCardTimePicker are missing, the message names the primary button.
    missingId: {
      id = R.id.mtsModalCardCancelButton;
      Button mtsModalCardCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardCancelButton == null) {
        break missingId;
      }

      id = R.id.mtsModalCardPrimaryButton;
      Button mtsModalCardPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardPrimaryButton == null) {
        break missingId;
      }

      id = R.id.mtsModalCardTimePicker;
      // A view with this id that is not a TimePicker throws ClassCastException at this assignment
      // instead of yielding null.
      TimePicker mtsModalCardTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (mtsModalCardTimePicker == null) {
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

      // The layout root must be a FrameLayout, or this cast throws ClassCastException after all
      // five children were found.
      return new FragmentMtsModalCardTimePickerBinding((FrameLayout) rootView,
          mtsModalCardCancelButton, mtsModalCardPrimaryButton, mtsModalCardTimePicker,
          mtsModalCardTitle, mtsRootLayout);
    }
    // Only reached by a break, with id set to the lookup that returned null; it is turned into its
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
