/*
 * Inflates or binds the phone profile layout and holds typed references to its avatar image, phone
 * text, convergent info card with its three text views, profile menu with its two cells, and
 * support and logout buttons. Both inflate overloads end in bind. bind looks up every required
 * child by resource ID, then either builds the binding or throws a NullPointerException naming the
 * first ID it could not find. Every field is final, and getRoot returns the same ConstraintLayout
 * that was passed to bind.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.design.cells.MTSCellRightIcon;
import ru.telvolin.mivivia_tv.R;

public final class PhoneProfileFragmentBinding implements ViewBinding {
  /**
   * The layout root is private and reached only through getRoot, so callers attach or detach the
   * whole tree through that one method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final CardView convergentInfo;

  @NonNull
  public final TextView convergentInfoDiscount;

  @NonNull
  public final TextView convergentInfoTariff;

  @NonNull
  public final TextView convergentInfoWillFinished;

  @NonNull
  public final Button logout;

  @NonNull
  public final LinearLayout profileMenu;

  @NonNull
  public final MTSCellRightIcon profileMenuPayments;

  @NonNull
  public final MTSCellRightIcon profileMenuSessions;

  @NonNull
  public final Button support;

  @NonNull
  public final ConstraintLayout userInfoSection;

  @NonNull
  public final TextView userPhone;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found and none is null.
   */
  private PhoneProfileFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatarImage, @NonNull CardView convergentInfo,
      @NonNull TextView convergentInfoDiscount, @NonNull TextView convergentInfoTariff,
      @NonNull TextView convergentInfoWillFinished, @NonNull Button logout,
      @NonNull LinearLayout profileMenu, @NonNull MTSCellRightIcon profileMenuPayments,
      @NonNull MTSCellRightIcon profileMenuSessions, @NonNull Button support,
      @NonNull ConstraintLayout userInfoSection, @NonNull TextView userPhone) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.convergentInfo = convergentInfo;
    this.convergentInfoDiscount = convergentInfoDiscount;
    this.convergentInfoTariff = convergentInfoTariff;
    this.convergentInfoWillFinished = convergentInfoWillFinished;
    this.logout = logout;
    this.profileMenu = profileMenu;
    this.profileMenuPayments = profileMenuPayments;
    this.profileMenuSessions = profileMenuSessions;
    this.support = support;
    this.userInfoSection = userInfoSection;
    this.userPhone = userPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhoneProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true LayoutInflater returns the
    // parent instead of the inflated root; a non-null parent is still used to build the root's
    // layout params.
    View root = inflater.inflate(R.layout.phone_profile_fragment, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhoneProfileFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the ID of the
    // lookup that failed.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first missing view ends the block; if avatarImage is
      // found but convergent_info is not, id is left at R.id.convergent_info and that is the ID
      // the exception names.
      id = R.id.avatarImage;
      // findChildViewById searches beneath rootView and returns null when no view there has the
      // ID.
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.convergent_info;
      CardView convergentInfo = ViewBindings.findChildViewById(rootView, id);
      if (convergentInfo == null) {
        break missingId;
      }

      id = R.id.convergent_info_discount;
      TextView convergentInfoDiscount = ViewBindings.findChildViewById(rootView, id);
      if (convergentInfoDiscount == null) {
        break missingId;
      }

      id = R.id.convergent_info_tariff;
      TextView convergentInfoTariff = ViewBindings.findChildViewById(rootView, id);
      if (convergentInfoTariff == null) {
        break missingId;
      }

      id = R.id.convergent_info_will_finished;
      TextView convergentInfoWillFinished = ViewBindings.findChildViewById(rootView, id);
      if (convergentInfoWillFinished == null) {
        break missingId;
      }

      id = R.id.logout;
      Button logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.profile_menu;
      LinearLayout profileMenu = ViewBindings.findChildViewById(rootView, id);
      if (profileMenu == null) {
        break missingId;
      }

      id = R.id.profile_menu_payments;
      // The result is typed by the assignment, so a view with this ID that is not an
      // MTSCellRightIcon fails with ClassCastException here rather than taking the missing-view
      // path.
      MTSCellRightIcon profileMenuPayments = ViewBindings.findChildViewById(rootView, id);
      if (profileMenuPayments == null) {
        break missingId;
      }

      id = R.id.profile_menu_sessions;
      MTSCellRightIcon profileMenuSessions = ViewBindings.findChildViewById(rootView, id);
      if (profileMenuSessions == null) {
        break missingId;
      }

      id = R.id.support;
      Button support = ViewBindings.findChildViewById(rootView, id);
      if (support == null) {
        break missingId;
      }

      id = R.id.userInfoSection;
      ConstraintLayout userInfoSection = ViewBindings.findChildViewById(rootView, id);
      if (userInfoSection == null) {
        break missingId;
      }

      id = R.id.userPhone;
      TextView userPhone = ViewBindings.findChildViewById(rootView, id);
      if (userPhone == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // inflated root is not a ConstraintLayout.
      return new PhoneProfileFragmentBinding((ConstraintLayout) rootView, avatarImage,
          convergentInfo, convergentInfoDiscount, convergentInfoTariff, convergentInfoWillFinished,
          logout, profileMenu, profileMenuPayments, profileMenuSessions, support, userInfoSection,
          userPhone);
    }
    // A missing view is reported as a NullPointerException that carries the resource name, in the
    // form "package:id/name", for example "ru.telvolin.mivivia_tv:id/logout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
