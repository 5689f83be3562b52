/*
 * Holds typed references to the twenty-one required child views of the TV activity layout:
 * navigation bars and their text entries, account and user views, gamepad hint icons, info card
 * text views and a fragment container. inflate reads the layout detached, optionally adds it to a
 * parent, and passes the root to bind. bind looks each child up by id in field declaration order
 * and builds the object only when every one is found; otherwise it throws NullPointerException
 * naming the first missing id. All fields are final and assigned once by the private constructor.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.leanback.widget.BrowseFrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;

public final class ActivityTvBinding implements ViewBinding {
  /**
   * The root of the layout, which getRoot returns as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView account;

  @NonNull
  public final LinearLayout bottomNav;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final CardView convergentInfo;

  @NonNull
  public final TextView convergentInfoDiscount;

  @NonNull
  public final TextView convergentInfoTariff;

  @NonNull
  public final TextView convergentInfoWillFinished;

  @NonNull
  public final ImageView gamepadButtonIconBack;

  @NonNull
  public final ImageView gamepadButtonIconPress;

  @NonNull
  public final CardView gamepadButtonsBar;

  @NonNull
  public final ImageView logo;

  /**
   * Typed as the leanback BrowseFrameLayout, so bind fails with ClassCastException if the nav_bar
   * view is of another class.
   */
  @NonNull
  public final BrowseFrameLayout navBar;

  @NonNull
  public final TextView navFeedback;

  @NonNull
  public final TextView navGames;

  @NonNull
  public final TextView navPayForSteam;

  @NonNull
  public final TextView navSearch;

  @NonNull
  public final TextView navSessions;

  @NonNull
  public final TextView navSettings;

  @NonNull
  public final LinearLayout topNav;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final TextView userNickname;

  /**
   * Takes the root plus all twenty-one children in field order; the argument list in bind must
   * keep that same order, because many parameters share a type and a swap would still compile.
   */
  private ActivityTvBinding(@NonNull ConstraintLayout rootView, @NonNull CardView account,
      @NonNull LinearLayout bottomNav, @NonNull FragmentContainerView container,
      @NonNull CardView convergentInfo, @NonNull TextView convergentInfoDiscount,
      @NonNull TextView convergentInfoTariff, @NonNull TextView convergentInfoWillFinished,
      @NonNull ImageView gamepadButtonIconBack, @NonNull ImageView gamepadButtonIconPress,
      @NonNull CardView gamepadButtonsBar, @NonNull ImageView logo, @NonNull BrowseFrameLayout navBar,
      @NonNull TextView navFeedback, @NonNull TextView navGames, @NonNull TextView navPayForSteam,
      @NonNull TextView navSearch, @NonNull TextView navSessions, @NonNull TextView navSettings,
      @NonNull LinearLayout topNav, @NonNull ImageView userAvatar,
      @NonNull TextView userNickname) {
    this.rootView = rootView;
    this.account = account;
    this.bottomNav = bottomNav;
    this.container = container;
    this.convergentInfo = convergentInfo;
    this.convergentInfoDiscount = convergentInfoDiscount;
    this.convergentInfoTariff = convergentInfoTariff;
    this.convergentInfoWillFinished = convergentInfoWillFinished;
    this.gamepadButtonIconBack = gamepadButtonIconBack;
    this.gamepadButtonIconPress = gamepadButtonIconPress;
    this.gamepadButtonsBar = gamepadButtonsBar;
    this.logo = logo;
    this.navBar = navBar;
    this.navFeedback = navFeedback;
    this.navGames = navGames;
    this.navPayForSteam = navPayForSteam;
    this.navSearch = navSearch;
    this.navSessions = navSessions;
    this.navSettings = navSettings;
    this.topNav = topNav;
    this.userAvatar = userAvatar;
    this.userNickname = userNickname;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received as rootView.
    return rootView;
  }

  @NonNull
  public static ActivityTvBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and gets no layout params that depend on a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout is built without being attached; it is added by hand
    // below only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTvBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so on a break id names the missing view; for
    // example, if nav_search is absent, every earlier lookup succeeds, the block exits at
    // nav_search, the message ends with that id's resource name, and the five later views are
    // never searched.
    missingId: {
      id = R.id.account;
      CardView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.bottom_nav;
      LinearLayout bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      // container is looked up as a FragmentContainerView; a view of another class with this id
      // would fail the assignment with ClassCastException.
      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      id = R.id.gamepad_button_icon_back;
      ImageView gamepadButtonIconBack = ViewBindings.findChildViewById(rootView, id);
      if (gamepadButtonIconBack == null) {
        break missingId;
      }

      id = R.id.gamepad_button_icon_press;
      ImageView gamepadButtonIconPress = ViewBindings.findChildViewById(rootView, id);
      if (gamepadButtonIconPress == null) {
        break missingId;
      }

      id = R.id.gamepad_buttons_bar;
      CardView gamepadButtonsBar = ViewBindings.findChildViewById(rootView, id);
      if (gamepadButtonsBar == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.nav_bar;
      BrowseFrameLayout navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.nav_feedback;
      TextView navFeedback = ViewBindings.findChildViewById(rootView, id);
      if (navFeedback == null) {
        break missingId;
      }

      id = R.id.nav_games;
      TextView navGames = ViewBindings.findChildViewById(rootView, id);
      if (navGames == null) {
        break missingId;
      }

      id = R.id.nav_pay_for_steam;
      TextView navPayForSteam = ViewBindings.findChildViewById(rootView, id);
      if (navPayForSteam == null) {
        break missingId;
      }

      id = R.id.nav_search;
      TextView navSearch = ViewBindings.findChildViewById(rootView, id);
      if (navSearch == null) {
        break missingId;
      }

      id = R.id.nav_sessions;
      TextView navSessions = ViewBindings.findChildViewById(rootView, id);
      if (navSessions == null) {
        break missingId;
      }

      id = R.id.nav_settings;
      TextView navSettings = ViewBindings.findChildViewById(rootView, id);
      if (navSettings == null) {
        break missingId;
      }

      id = R.id.top_nav;
      LinearLayout topNav = ViewBindings.findChildViewById(rootView, id);
      if (topNav == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all twenty-one views exist under
      // the root.
      id = R.id.user_nickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children are found, so a wrong root
      // type shows up as ClassCastException rather than as the missing-id message.
      return new ActivityTvBinding((ConstraintLayout) rootView, account, bottomNav, container,
          convergentInfo, convergentInfoDiscount, convergentInfoTariff, convergentInfoWillFinished,
          gamepadButtonIconBack, gamepadButtonIconPress, gamepadButtonsBar, logo, navBar,
          navFeedback, navGames, navPayForSteam, navSearch, navSessions, navSettings, topNav,
          userAvatar, userNickname);
    }
    // getResourceName gives the full package:type/name form of the id, and the message is built
    // only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
