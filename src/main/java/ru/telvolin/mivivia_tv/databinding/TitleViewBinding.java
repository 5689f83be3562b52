/*
 * Binds the title view layout, whose root is a TitleView; no child is looked up, and getRoot and
 * browseTitleGroup return the same object.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.mivivia_tv.TitleView;

public final class TitleViewBinding implements ViewBinding {
  @NonNull
  private final TitleView rootView;

  @NonNull
  public final TitleView browseTitleGroup;

  private TitleViewBinding(@NonNull TitleView rootView, @NonNull TitleView browseTitleGroup) {
    this.rootView = rootView;
    this.browseTitleGroup = browseTitleGroup;
  }

  @Override
  @NonNull
  public TitleView getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the TitleView itself, which the cast in bind requires.
    View root = inflater.inflate(R.layout.title_view, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleViewBinding bind(@NonNull View rootView) {
    // A null root would otherwise pass the cast and produce a binding with null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the inflated root is not a TitleView.
    TitleView browseTitleGroup = (TitleView) rootView;

    return new TitleViewBinding((TitleView) rootView, browseTitleGroup);
  }
}
