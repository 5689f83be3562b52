/*
 * Declares the data-binding contract for the card_computer_auto_tv layout: fixed references to its
 * views plus one bindable ServerAutoUI model. A concrete subclass implements setModel and writes
 * the model's values into the views on a later binding pass. The static inflate and bind methods
 * let the data-binding runtime build that subclass from the layout id and return it typed as this
 * class.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.mivivia_tv.television.servers.ServerAutoUI;

public abstract class CardComputerAutoTvBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout computerContent;

  @NonNull
  public final TextView computerDescription;

  @NonNull
  public final ImageView computerIcon;

  @NonNull
  public final TextView computerName;

  @NonNull
  public final TextView computerPrice;

  @NonNull
  public final LinearLayout computerSkeleton;

  @NonNull
  public final LinearLayout header;

  /**
   * The current model, null until a subclass's setModel stores one; getModel returns it as is.
   */
  @Bindable
  protected ServerAutoUI mModel;

  /**
   * Called by subclasses with views already resolved; _localFieldCount tells the base class how
   * many observable fields it must track.
   */
  protected CardComputerAutoTvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout computerContent, TextView computerDescription, ImageView computerIcon,
      TextView computerName, TextView computerPrice, LinearLayout computerSkeleton,
      LinearLayout header) {
    super(_bindingComponent, _root, _localFieldCount);
    this.computerContent = computerContent;
    this.computerDescription = computerDescription;
    this.computerIcon = computerIcon;
    this.computerName = computerName;
    this.computerPrice = computerPrice;
    this.computerSkeleton = computerSkeleton;
    this.header = header;
  }

  public abstract void setModel(@Nullable ServerAutoUI model);

  @Nullable
  public ServerAutoUI getModel() {
    return mModel;
  }

  @NonNull
  public static CardComputerAutoTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardComputerAutoTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the runtime which binding class to build, and the result is typed to
    // this class.
    return ViewDataBinding.<CardComputerAutoTvBinding>inflateInternal(inflater, R.layout.card_computer_auto_tv, root, attachToRoot, component);
  }

  @NonNull
  public static CardComputerAutoTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardComputerAutoTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Never attaches, so the returned root has no parent and no parent-derived layout params.
    return ViewDataBinding.<CardComputerAutoTvBinding>inflateInternal(inflater, R.layout.card_computer_auto_tv, null, false, component);
  }

  public static CardComputerAutoTvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardComputerAutoTvBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from card_computer_auto_tv: the layout id tells the runtime
    // which binding to create, and the cast narrows the result.
    return (CardComputerAutoTvBinding)bind(component, view, R.layout.card_computer_auto_tv);
  }
}
