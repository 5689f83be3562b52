/*
 * Holds direct references to the views of the card_computer_auto_phone layout, so callers can fill
 * in an entry without repeated id lookups. Either inflate overload builds the view tree and hands
 * it to bind. Bind resolves every required child and stops with a NullPointerException naming the
 * first id it cannot find. Only after all seven are found does it call the private constructor.
 * The root must be a ConstraintLayout, since bind casts it, and this class sets no text, image or
 * visibility, so callers own every update to the exposed views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class CardComputerAutoPhoneBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, as the ViewBinding contract requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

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
   * Private, so instances come only from bind, which has already checked that none of these views
   * is null.
   */
  private CardComputerAutoPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout computerContent, @NonNull TextView computerDescription,
      @NonNull ImageView computerIcon, @NonNull TextView computerName,
      @NonNull TextView computerPrice, @NonNull LinearLayout computerSkeleton,
      @NonNull LinearLayout header) {
    this.rootView = rootView;
    this.computerContent = computerContent;
    this.computerDescription = computerDescription;
    this.computerIcon = computerIcon;
    this.computerName = computerName;
    this.computerPrice = computerPrice;
    this.computerSkeleton = computerSkeleton;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardComputerAutoPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardComputerAutoPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by hand below. When
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.card_computer_auto_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardComputerAutoPhoneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view;
    // reaching the return means all seven were found.
    missingId: {
      id = R.id.computer_content;
      LinearLayout computerContent = ViewBindings.findChildViewById(rootView, id);
      if (computerContent == null) {
        break missingId;
      }

      id = R.id.computer_description;
      TextView computerDescription = ViewBindings.findChildViewById(rootView, id);
      if (computerDescription == null) {
        break missingId;
      }

      id = R.id.computer_icon;
      ImageView computerIcon = ViewBindings.findChildViewById(rootView, id);
      if (computerIcon == null) {
        break missingId;
      }

      id = R.id.computer_name;
      TextView computerName = ViewBindings.findChildViewById(rootView, id);
      if (computerName == null) {
        break missingId;
      }

      id = R.id.computer_price;
      TextView computerPrice = ViewBindings.findChildViewById(rootView, id);
      if (computerPrice == null) {
        break missingId;
      }

      id = R.id.computer_skeleton;
      LinearLayout computerSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (computerSkeleton == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      return new CardComputerAutoPhoneBinding((ConstraintLayout) rootView, computerContent,
          computerDescription, computerIcon, computerName, computerPrice, computerSkeleton, header);
    }
    // Turns the numeric id into its full resource name, so a missing header view yields a message
    // ending in ru.telvolin.mivivia_tv:id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
