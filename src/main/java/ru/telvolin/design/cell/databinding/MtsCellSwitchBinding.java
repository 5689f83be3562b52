/*
 * Wraps a layout consisting of a single Switch view, which serves as both root and cellSwitch, so
 * no child lookup is needed. Both inflate overloads end in bind, which only checks for null and
 * casts.
 */
package ru.telvolin.design.cell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.telvolin.design.Switch;
import ru.telvolin.design.cell.R;

public final class MtsCellSwitchBinding implements ViewBinding {
  @NonNull
  private final Switch rootView;

  @NonNull
  public final Switch cellSwitch;

  private MtsCellSwitchBinding(@NonNull Switch rootView, @NonNull Switch cellSwitch) {
    this.rootView = rootView;
    this.cellSwitch = cellSwitch;
  }

  @Override
  @NonNull
  public Switch getRoot() {
    return rootView;
  }

  @NonNull
  public static MtsCellSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtsCellSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attachment to the addView call, so a null parent yields an unattached view
    // without parent layout params.
    View root = inflater.inflate(R.layout.mts_cell_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtsCellSwitchBinding bind(@NonNull View rootView) {
    // Casting null would succeed silently, so this check is what stops a binding from holding a
    // null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Switch cellSwitch = (Switch) rootView;

    return new MtsCellSwitchBinding((Switch) rootView, cellSwitch);
  }
}
