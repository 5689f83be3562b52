/*
 * Holds typed references to the views of the fragment_stream_settings_home layout, so callers can
 * reach them without repeated id lookups. The inflate overloads build the layout and hand its root
 * to bind, and bind can also be called directly on an existing view. bind is the only caller of
 * the private constructor. It looks up each required child id in turn and throws
 * NullPointerException naming the first one that is absent, so every looked-up field is non-null.
 * bind casts the root to LinearLayout.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class FragmentStreamSettingsHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView buttonImage;

  @NonNull
  public final TextView buttonName;

  @NonNull
  public final CardView endSessionBtn;

  @NonNull
  public final CardView gamepadModeSwitch;

  @NonNull
  public final TextView settingsGamepadCurrentType;

  @NonNull
  public final CardView settingsGraph;

  @NonNull
  public final CardView settingsHotkeys;

  @NonNull
  public final CardView virtualKeyboardBtn;

  @NonNull
  public final CardView virtualMouseBtn;

  private FragmentStreamSettingsHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView buttonImage, @NonNull TextView buttonName, @NonNull CardView endSessionBtn,
      @NonNull CardView gamepadModeSwitch, @NonNull TextView settingsGamepadCurrentType,
      @NonNull CardView settingsGraph, @NonNull CardView settingsHotkeys,
      @NonNull CardView virtualKeyboardBtn, @NonNull CardView virtualMouseBtn) {
    this.rootView = rootView;
    this.buttonImage = buttonImage;
    this.buttonName = buttonName;
    this.endSessionBtn = endSessionBtn;
    this.gamepadModeSwitch = gamepadModeSwitch;
    this.settingsGamepadCurrentType = settingsGamepadCurrentType;
    this.settingsGraph = settingsGraph;
    this.settingsHotkeys = settingsHotkeys;
    this.virtualKeyboardBtn = virtualKeyboardBtn;
    this.virtualMouseBtn = virtualMouseBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStreamSettingsHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent layout params and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStreamSettingsHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without
    // attaching. Attachment is done by hand below, so bind receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_stream_settings_home, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStreamSettingsHomeBinding bind(@NonNull View rootView) {
    @SuppressWarnings("ResourceType")
    int id;
    // Each failed lookup breaks out of this block to the throw below. The block's only normal exit
    // is the return at its end.
    missingId: {
      id = R.id.button_image;
      ImageView buttonImage = ViewBindings.findChildViewById(rootView, id);
      if (buttonImage == null) {
        break missingId;
      }

      id = R.id.button_name;
      TextView buttonName = ViewBindings.findChildViewById(rootView, id);
      if (buttonName == null) {
        break missingId;
      }

      id = R.id.endSessionBtn;
      CardView endSessionBtn = ViewBindings.findChildViewById(rootView, id);
      if (endSessionBtn == null) {
        break missingId;
      }

      id = R.id.gamepadModeSwitch;
      CardView gamepadModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gamepadModeSwitch == null) {
        break missingId;
      }

      id = R.id.settings_gamepad_current_type;
      TextView settingsGamepadCurrentType = ViewBindings.findChildViewById(rootView, id);
      if (settingsGamepadCurrentType == null) {
        break missingId;
      }

      id = R.id.settings_graph;
      CardView settingsGraph = ViewBindings.findChildViewById(rootView, id);
      if (settingsGraph == null) {
        break missingId;
      }

      id = R.id.settings_hotkeys;
      CardView settingsHotkeys = ViewBindings.findChildViewById(rootView, id);
      if (settingsHotkeys == null) {
        break missingId;
      }

      id = R.id.virtualKeyboardBtn;
      CardView virtualKeyboardBtn = ViewBindings.findChildViewById(rootView, id);
      if (virtualKeyboardBtn == null) {
        break missingId;
      }

      id = R.id.virtualMouseBtn;
      CardView virtualMouseBtn = ViewBindings.findChildViewById(rootView, id);
      if (virtualMouseBtn == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all nine lookups succeed. A missing child is
      // therefore reported before a wrongly typed root can raise ClassCastException.
      return new FragmentStreamSettingsHomeBinding((LinearLayout) rootView, buttonImage, buttonName,
          endSessionBtn, gamepadModeSwitch, settingsGamepadCurrentType, settingsGraph,
          settingsHotkeys, virtualKeyboardBtn, virtualMouseBtn);
    }
    // getResourceName turns the numeric id into its resource name, so the message shows the entry
    // name, such as settings_graph, instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
