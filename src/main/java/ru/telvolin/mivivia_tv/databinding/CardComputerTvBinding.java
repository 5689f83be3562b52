/*
 * Declares the data-binding contract for the card_computer_tv layout: fixed references to its
 * twenty-one views plus one bindable ServerUI model. Compared with the phone card, it adds
 * priceContainer, computerPriceNew and computerPriceOld. A concrete subclass implements setModel
 * and fills the views. The static inflate and bind methods let the data-binding runtime build that
 * subclass from the layout id and return it typed as this class.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.mivivia_tv.television.servers.ServerUI;

public abstract class CardComputerTvBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout computerContent;

  @NonNull
  public final TextView computerName;

  @NonNull
  public final TextView computerNameSkeleton;

  @NonNull
  public final TextView computerPrice;

  /**
   * computerPriceNew and computerPriceOld sit beside computerPrice; which of them gets filled is
   * decided by the subclass, not here.
   */
  @NonNull
  public final TextView computerPriceNew;

  @NonNull
  public final TextView computerPriceOld;

  @NonNull
  public final RelativeLayout computerSkeleton;

  @NonNull
  public final TextView cpu;

  @NonNull
  public final TextView gameLauncher;

  @NonNull
  public final TextView gpu;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout headerSkeleton;

  @NonNull
  public final LinearLayout labels;

  @NonNull
  public final LinearLayout labelsSkeleton;

  @NonNull
  public final CardView needSteamAccount;

  @NonNull
  public final TextView ping;

  @NonNull
  public final LinearLayout pingContainer;

  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final CardView savesSupport;

  @NonNull
  public final LinearLayout systemInfo;

  @NonNull
  public final LinearLayout systemInfoSkeleton;

  /**
   * The current ServerUI, null until a subclass's setModel stores one; getModel returns it as is.
   */
  @Bindable
  protected ServerUI mModel;

  /**
   * Parameter order must match what the subclass passes from its binding slots; swapping two views
   * of the same type would still compile yet wire the wrong view.
   */
  protected CardComputerTvBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout computerContent, TextView computerName, TextView computerNameSkeleton,
      TextView computerPrice, TextView computerPriceNew, TextView computerPriceOld,
      RelativeLayout computerSkeleton, TextView cpu, TextView gameLauncher, TextView gpu,
      LinearLayout header, LinearLayout headerSkeleton, LinearLayout labels,
      LinearLayout labelsSkeleton, CardView needSteamAccount, TextView ping,
      LinearLayout pingContainer, LinearLayout priceContainer, CardView savesSupport,
      LinearLayout systemInfo, LinearLayout systemInfoSkeleton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.computerContent = computerContent;
    this.computerName = computerName;
    this.computerNameSkeleton = computerNameSkeleton;
    this.computerPrice = computerPrice;
    this.computerPriceNew = computerPriceNew;
    this.computerPriceOld = computerPriceOld;
    this.computerSkeleton = computerSkeleton;
    this.cpu = cpu;
    this.gameLauncher = gameLauncher;
    this.gpu = gpu;
    this.header = header;
    this.headerSkeleton = headerSkeleton;
    this.labels = labels;
    this.labelsSkeleton = labelsSkeleton;
    this.needSteamAccount = needSteamAccount;
    this.ping = ping;
    this.pingContainer = pingContainer;
    this.priceContainer = priceContainer;
    this.savesSupport = savesSupport;
    this.systemInfo = systemInfo;
    this.systemInfoSkeleton = systemInfoSkeleton;
  }

  /**
   * Left to the concrete binding; this class only offers the getter.
   */
  public abstract void setModel(@Nullable ServerUI model);

  @Nullable
  public ServerUI getModel() {
    return mModel;
  }

  @NonNull
  public static CardComputerTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardComputerTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id card_computer_tv tells the runtime which binding class to build, and the
    // result is typed to this class.
    return ViewDataBinding.<CardComputerTvBinding>inflateInternal(inflater, R.layout.card_computer_tv, root, attachToRoot, component);
  }

  @NonNull
  public static CardComputerTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CardComputerTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Never attaches, so the returned root has no parent and no parent-derived layout params.
    return ViewDataBinding.<CardComputerTvBinding>inflateInternal(inflater, R.layout.card_computer_tv, null, false, component);
  }

  public static CardComputerTvBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CardComputerTvBinding bind(@NonNull View view, @Nullable Object component) {
    // For a view already inflated from card_computer_tv: the layout id selects the binding, and
    // the cast narrows the result.
    return (CardComputerTvBinding)bind(component, view, R.layout.card_computer_tv);
  }
}
