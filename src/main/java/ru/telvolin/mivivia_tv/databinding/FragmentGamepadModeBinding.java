/*
 * Binds the gamepad-mode layout so callers get its Spinner, edit button and label as typed fields.
 * inflate loads R.layout.fragment_gamepad_mode and passes the root to bind. bind looks up
 * gamepad_mode_dropdown, layout_edit and textView2 in that order, then builds the binding or
 * throws a NullPointerException naming the first missing id. After a successful bind every field
 * is non-null.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.Button;
import ru.telvolin.mivivia_tv.R;

/**
 * Holds the views of the gamepad-mode layout. frameLayout10 is the root itself, not a child.
 * layoutEdit is a ru.telvolin.design.Button, not android.widget.Button.
 */
public final class FragmentGamepadModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout frameLayout10;

  /**
   * Only the Spinner reference is stored; no adapter or selection listener is set here.
   */
  @NonNull
  public final Spinner gamepadModeDropdown;

  @NonNull
  public final Button layoutEdit;

  @NonNull
  public final TextView textView2;

  private FragmentGamepadModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout10, @NonNull Spinner gamepadModeDropdown,
      @NonNull Button layoutEdit, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.frameLayout10 = frameLayout10;
    this.gamepadModeDropdown = gamepadModeDropdown;
    this.layoutEdit = layoutEdit;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamepadModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamepadModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false at this call, so the inflater returns the layout root for bind; if
    // attachToParent is true, the root is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gamepad_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamepadModeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException ahead of any missing-view check.
      ConstraintLayout frameLayout10 = (ConstraintLayout) rootView;

      id = R.id.gamepad_mode_dropdown;
      Spinner gamepadModeDropdown = ViewBindings.findChildViewById(rootView, id);
      if (gamepadModeDropdown == null) {
        break missingId;
      }

      id = R.id.layout_edit;
      // The found view is assigned as ru.telvolin.design.Button, so a layout_edit of another class
      // fails with ClassCastException at this assignment rather than at the null check.
      Button layoutEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutEdit == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new FragmentGamepadModeBinding((ConstraintLayout) rootView, frameLayout10,
          gamepadModeDropdown, layoutEdit, textView2);
    }
    // id still holds the failing lookup's id; for example, a layout lacking textView2 passes the
    // first two checks and produces a message naming textView2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
