/*
 * Holds direct references to the eighteen required views of the card_computer_phone layout, so a
 * computer entry can be filled in without repeated id lookups. Either inflate overload builds the
 * tree and passes it to bind. Bind looks up every child in a fixed order and stops at the first
 * missing one with a NullPointerException naming its id. Only then does it call the private
 * constructor. Several views come in content and skeleton pairs, such as header and
 * headerSkeleton. This class sets no visibility, so callers choose which view of each pair is
 * shown.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class CardComputerPhoneBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; bind requires the inflated root to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RelativeLayout to match the layout, so changing this view's class in the XML means
   * changing this type and its lookup in bind together.
   */
  @NonNull
  public final RelativeLayout computerContent;

  @NonNull
  public final TextView computerName;

  @NonNull
  public final TextView computerNameSkeleton;

  @NonNull
  public final TextView computerPrice;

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

  /**
   * Typed as CardView rather than TextView, so callers handle the card as a whole; no view inside
   * it is exposed by this class.
   */
  @NonNull
  public final CardView needSteamAccount;

  @NonNull
  public final TextView ping;

  /**
   * Exposed separately from ping, so the container and the text view can be handled independently.
   */
  @NonNull
  public final LinearLayout pingContainer;

  @NonNull
  public final CardView savesSupport;

  @NonNull
  public final LinearLayout systemInfo;

  @NonNull
  public final LinearLayout systemInfoSkeleton;

  /**
   * Private: bind is the only caller, and it passes views it has already checked, in the same
   * order as these parameters.
   */
  private CardComputerPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout computerContent, @NonNull TextView computerName,
      @NonNull TextView computerNameSkeleton, @NonNull TextView computerPrice,
      @NonNull RelativeLayout computerSkeleton, @NonNull TextView cpu,
      @NonNull TextView gameLauncher, @NonNull TextView gpu, @NonNull LinearLayout header,
      @NonNull LinearLayout headerSkeleton, @NonNull LinearLayout labels,
      @NonNull LinearLayout labelsSkeleton, @NonNull CardView needSteamAccount,
      @NonNull TextView ping, @NonNull LinearLayout pingContainer, @NonNull CardView savesSupport,
      @NonNull LinearLayout systemInfo, @NonNull LinearLayout systemInfoSkeleton) {
    this.rootView = rootView;
    this.computerContent = computerContent;
    this.computerName = computerName;
    this.computerNameSkeleton = computerNameSkeleton;
    this.computerPrice = computerPrice;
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
    this.savesSupport = savesSupport;
    this.systemInfo = systemInfo;
    this.systemInfoSkeleton = systemInfoSkeleton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardComputerPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardComputerPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by hand below. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.card_computer_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child still throws even though the root may already
    // sit in parent.
    return bind(root);
  }

  @NonNull
  public static CardComputerPhoneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in field order, so if both cpu and gpu were missing, the message would name cpu,
    // because the break happens at the first null.
    missingId: {
      id = R.id.computer_content;
      // The generic result is cast at this assignment, so a view of another class under this id
      // throws ClassCastException here rather than later.
      RelativeLayout computerContent = ViewBindings.findChildViewById(rootView, id);
      if (computerContent == null) {
        break missingId;
      }

      id = R.id.computer_name;
      TextView computerName = ViewBindings.findChildViewById(rootView, id);
      if (computerName == null) {
        break missingId;
      }

      id = R.id.computer_name_skeleton;
      TextView computerNameSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (computerNameSkeleton == null) {
        break missingId;
      }

      id = R.id.computer_price;
      TextView computerPrice = ViewBindings.findChildViewById(rootView, id);
      if (computerPrice == null) {
        break missingId;
      }

      id = R.id.computer_skeleton;
      RelativeLayout computerSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (computerSkeleton == null) {
        break missingId;
      }

      id = R.id.cpu;
      TextView cpu = ViewBindings.findChildViewById(rootView, id);
      if (cpu == null) {
        break missingId;
      }

      id = R.id.game_launcher;
      TextView gameLauncher = ViewBindings.findChildViewById(rootView, id);
      if (gameLauncher == null) {
        break missingId;
      }

      id = R.id.gpu;
      TextView gpu = ViewBindings.findChildViewById(rootView, id);
      if (gpu == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_skeleton;
      LinearLayout headerSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (headerSkeleton == null) {
        break missingId;
      }

      id = R.id.labels;
      LinearLayout labels = ViewBindings.findChildViewById(rootView, id);
      if (labels == null) {
        break missingId;
      }

      id = R.id.labels_skeleton;
      LinearLayout labelsSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (labelsSkeleton == null) {
        break missingId;
      }

      id = R.id.need_steam_account;
      CardView needSteamAccount = ViewBindings.findChildViewById(rootView, id);
      if (needSteamAccount == null) {
        break missingId;
      }

      id = R.id.ping;
      TextView ping = ViewBindings.findChildViewById(rootView, id);
      if (ping == null) {
        break missingId;
      }

      id = R.id.ping_container;
      LinearLayout pingContainer = ViewBindings.findChildViewById(rootView, id);
      if (pingContainer == null) {
        break missingId;
      }

      id = R.id.saves_support;
      CardView savesSupport = ViewBindings.findChildViewById(rootView, id);
      if (savesSupport == null) {
        break missingId;
      }

      id = R.id.system_info;
      LinearLayout systemInfo = ViewBindings.findChildViewById(rootView, id);
      if (systemInfo == null) {
        break missingId;
      }

      id = R.id.system_info_skeleton;
      LinearLayout systemInfoSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (systemInfoSkeleton == null) {
        break missingId;
      }

      // The cast holds only if the root of card_computer_phone is a ConstraintLayout; any other
      // root class throws ClassCastException.
      return new CardComputerPhoneBinding((ConstraintLayout) rootView, computerContent,
          computerName, computerNameSkeleton, computerPrice, computerSkeleton, cpu, gameLauncher,
          gpu, header, headerSkeleton, labels, labelsSkeleton, needSteamAccount, ping, pingContainer,
          savesSupport, systemInfo, systemInfoSkeleton);
    }
    // id still holds the failed lookup, so getResourceName yields ru.telvolin.mivivia_tv:id/labels
    // when labels is the missing view, for example.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
