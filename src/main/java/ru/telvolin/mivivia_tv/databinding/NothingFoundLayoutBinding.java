/*
 * Wraps the nothing-found layout, whose root LinearLayout is also its only exposed view. inflate
 * creates the view and hands it to bind, while the screen bindings in this package call bind
 * directly on their included copy of the layout.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.telvolin.mivivia_tv.R;

public final class NothingFoundLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout nothingFoundContainer;

  private NothingFoundLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout nothingFoundContainer) {
    this.rootView = rootView;
    this.nothingFoundContainer = nothingFoundContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NothingFoundLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NothingFoundLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here because attaching is left false; addView
    // attaches the root afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.nothing_found_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NothingFoundLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the bound view is not a LinearLayout, and both fields
    // receive this same object.
    LinearLayout nothingFoundContainer = (LinearLayout) rootView;

    return new NothingFoundLayoutBinding((LinearLayout) rootView, nothingFoundContainer);
  }
}
