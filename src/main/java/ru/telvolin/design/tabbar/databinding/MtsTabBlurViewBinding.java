/*
 * Wraps a layout whose root is a BlurView and which has no id-bound children. inflate reads the
 * layout, optionally adds it to parent, and calls bind. bind only checks for null and casts the
 * root, so a root of another type throws ClassCastException.
 */
package ru.telvolin.design.tabbar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.telvolin.design.blur.BlurView;
import ru.telvolin.design.tabbar.R;

public final class MtsTabBlurViewBinding implements ViewBinding {
  @NonNull
  private final BlurView rootView;

  private MtsTabBlurViewBinding(@NonNull BlurView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public BlurView getRoot() {
    return rootView;
  }

  @NonNull
  public static MtsTabBlurViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MtsTabBlurViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mts_tab_blur_view, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MtsTabBlurViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new MtsTabBlurViewBinding((BlurView) rootView);
  }
}
