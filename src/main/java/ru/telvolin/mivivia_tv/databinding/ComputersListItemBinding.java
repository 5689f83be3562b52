/*
 * Declares the data-binding surface of the computer list item: a public final reference to each
 * view in the layout, plus one bindable variable, the ComputerModel held in mComputer. The class
 * is abstract. setComputer is implemented by a subclass, while getComputer only reads the field
 * back. Every static factory goes through ViewDataBinding.inflateInternal or bind with the
 * computers_list_item layout id, so the object returned comes from the data-binding runtime for
 * that layout and not from a constructor here. The non-deprecated overloads just supply
 * DataBindingUtil.getDefaultComponent() as the component.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.mivivia_tv.ui.ComputerModel;

public abstract class ComputersListItemBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final Group cardContent;

  @NonNull
  public final Group cardPlaceholders;

  @NonNull
  public final TextView computerName;

  @NonNull
  public final TextView computerPrice;

  @NonNull
  public final TextView cpu;

  @NonNull
  public final FrameLayout frameLayout12;

  @NonNull
  public final FrameLayout frameLayout13;

  @NonNull
  public final FrameLayout frameLayout14;

  @NonNull
  public final FrameLayout frameLayout15;

  @NonNull
  public final FrameLayout frameLayout16;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final FrameLayout frameLayout3;

  @NonNull
  public final FrameLayout frameLayout4;

  @NonNull
  public final FrameLayout frameLayout5;

  @NonNull
  public final TextView gameLauncher;

  @NonNull
  public final TextView gpu;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView needSteam;

  @NonNull
  public final TextView ping;

  @NonNull
  public final TextView saveInCloud;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView9;

  /**
   * The bound model. It is null until setComputer is called, and null is also a valid value: the
   * item then shows its placeholder group instead of its content.
   */
  @Bindable
  protected ComputerModel mComputer;

  /**
   * _localFieldCount is the number of observable fields the binding tracks.
   * ComputersListItemBindingImpl passes 0, so ComputerModel is re-read only when the variable
   * itself is replaced.
   */
  protected ComputersListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier2, Group cardContent, Group cardPlaceholders, TextView computerName,
      TextView computerPrice, TextView cpu, FrameLayout frameLayout12, FrameLayout frameLayout13,
      FrameLayout frameLayout14, FrameLayout frameLayout15, FrameLayout frameLayout16,
      FrameLayout frameLayout2, FrameLayout frameLayout3, FrameLayout frameLayout4,
      FrameLayout frameLayout5, TextView gameLauncher, TextView gpu, ImageView imageView2,
      TextView needSteam, TextView ping, TextView saveInCloud, TextView textView10,
      TextView textView3, TextView textView9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier2 = barrier2;
    this.cardContent = cardContent;
    this.cardPlaceholders = cardPlaceholders;
    this.computerName = computerName;
    this.computerPrice = computerPrice;
    this.cpu = cpu;
    this.frameLayout12 = frameLayout12;
    this.frameLayout13 = frameLayout13;
    this.frameLayout14 = frameLayout14;
    this.frameLayout15 = frameLayout15;
    this.frameLayout16 = frameLayout16;
    this.frameLayout2 = frameLayout2;
    this.frameLayout3 = frameLayout3;
    this.frameLayout4 = frameLayout4;
    this.frameLayout5 = frameLayout5;
    this.gameLauncher = gameLauncher;
    this.gpu = gpu;
    this.imageView2 = imageView2;
    this.needSteam = needSteam;
    this.ping = ping;
    this.saveInCloud = saveInCloud;
    this.textView10 = textView10;
    this.textView3 = textView3;
    this.textView9 = textView9;
  }

  /**
   * In ComputersListItemBindingImpl this stores the model, sets dirty bit 0x1 and requests a
   * rebind. The views therefore update on a later executeBindings pass rather than inside this
   * call.
   */
  public abstract void setComputer(@Nullable ComputerModel computer);

  @Nullable
  public ComputerModel getComputer() {
    return mComputer;
  }

  @NonNull
  public static ComputersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil.getDefaultComponent(), the process-wide component, which is
    // null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComputersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComputersListItemBinding>inflateInternal(inflater, R.layout.computers_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static ComputersListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComputersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComputersListItemBinding>inflateInternal(inflater, R.layout.computers_list_item, null, false, component);
  }

  public static ComputersListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComputersListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from computers_list_item, whose id is passed along.
    return (ComputersListItemBinding)bind(component, view, R.layout.computers_list_item);
  }
}
