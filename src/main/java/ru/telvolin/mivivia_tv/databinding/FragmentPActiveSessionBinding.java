/*
 * Declares the data-binding class for the active-session layout: it holds typed references to the
 * layout's buttons, texts, image and root container, plus the bindable UI state that a concrete
 * subclass pushes into those views. The static inflate and bind overloads all end in
 * ViewDataBinding, with the overloads lacking a component argument supplying DataBindingUtil's
 * default component. setState is left abstract, so reading state goes through getState while
 * writing it and refreshing the views belong to the implementation.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.telvolin.design.Button;
import ru.telvolin.mivivia_tv.R;
import ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionViewModel;

public abstract class FragmentPActiveSessionBinding extends ViewDataBinding {
  @NonNull
  public final Button continueBtn;

  @NonNull
  public final Button finishBtn;

  @NonNull
  public final ConstraintLayout frameLayout6;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  /**
   * Latest UI state given to setState; null until one is set, and getState returns it as is.
   */
  @Bindable
  protected PActiveSessionViewModel.UIState mState;

  /**
   * The three leading arguments go to ViewDataBinding unchanged; the views are only stored here.
   */
  protected FragmentPActiveSessionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button continueBtn, Button finishBtn, ConstraintLayout frameLayout6, ImageView imageView3,
      TextView textView12, TextView textView13, TextView textView14) {
    super(_bindingComponent, _root, _localFieldCount);
    this.continueBtn = continueBtn;
    this.finishBtn = finishBtn;
    this.frameLayout6 = frameLayout6;
    this.imageView3 = imageView3;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
  }

  public abstract void setState(@Nullable PActiveSessionViewModel.UIState state);

  @Nullable
  public PActiveSessionViewModel.UIState getState() {
    return mState;
  }

  @NonNull
  public static FragmentPActiveSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPActiveSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the component-only overload with this same layout id, so
    // both build the same view tree.
    return ViewDataBinding.<FragmentPActiveSessionBinding>inflateInternal(inflater, R.layout.fragment_p_active_session, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPActiveSessionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPActiveSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentPActiveSessionBinding>inflateInternal(inflater, R.layout.fragment_p_active_session, null, false, component);
  }

  public static FragmentPActiveSessionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPActiveSessionBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind receives this layout id along with the view and returns a general
    // binding, which is cast to this type.
    return (FragmentPActiveSessionBinding)bind(component, view, R.layout.fragment_p_active_session);
  }
}
