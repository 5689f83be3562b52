/*
 * Binds the fragment_virtual_gamepad layout, whose root is a TouchListenerConstraintLayout. That
 * root holds menu ImageViews, a FrameLayout, a constraint Group, a
 * VirtualGamepadVisualResponseView and gamepad-control ImageViews. The inflate overloads build the
 * layout and pass its root to bind. bind looks up each of the twenty child ids in a fixed order
 * and throws NullPointerException naming the first one missing. The root is cast midway through
 * and stored twice, as rootView and as mainLayout.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.remoteplay.ui.touch.TouchListenerConstraintLayout;
import ru.telvolin.remoteplay.ui.virtualgamepad.VirtualGamepadVisualResponseView;

public final class FragmentVirtualGamepadBinding implements ViewBinding {
  /**
   * Holds the same object as mainLayout; both come from the one cast in bind, and getRoot returns
   * this one.
   */
  @NonNull
  private final TouchListenerConstraintLayout rootView;

  @NonNull
  public final ImageView exitMenuItem;

  @NonNull
  public final ImageView fullscreenIcon;

  @NonNull
  public final FrameLayout gamepadFrame;

  @NonNull
  public final ImageView keyboardMenuItem;

  /**
   * Not a child lookup: it is the root itself cast to TouchListenerConstraintLayout, so it and
   * getRoot refer to the same view.
   */
  @NonNull
  public final TouchListenerConstraintLayout mainLayout;

  /**
   * A ConstraintLayout Group found under menu_group like any other child; a missing Group fails
   * bind the same way a missing button does.
   */
  @NonNull
  public final Group menuGroup;

  @NonNull
  public final ImageView settingsMenuItem;

  @NonNull
  public final ImageView streamHelperSwitch;

  @NonNull
  public final ImageView vgamepadBackBtn;

  @NonNull
  public final ImageView vgamepadDpad;

  /**
   * The only field of this custom view type. If a view of another class carries vgamepad_feedback,
   * the assignment in bind raises ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final VirtualGamepadVisualResponseView vgamepadFeedback;

  @NonNull
  public final ImageView vgamepadL1Btn;

  @NonNull
  public final ImageView vgamepadL2Btn;

  @NonNull
  public final ImageView vgamepadLeftStick;

  @NonNull
  public final ImageView vgamepadR1Btn;

  @NonNull
  public final ImageView vgamepadR2Btn;

  @NonNull
  public final ImageView vgamepadRightBtnCluster;

  @NonNull
  public final ImageView vgamepadRightStick;

  @NonNull
  public final ImageView vgamepadStartBtn;

  @NonNull
  public final ImageView virtualControllerMenuItem;

  @NonNull
  public final ImageView virtualTrackpadMenuItem;

  private FragmentVirtualGamepadBinding(@NonNull TouchListenerConstraintLayout rootView,
      @NonNull ImageView exitMenuItem, @NonNull ImageView fullscreenIcon,
      @NonNull FrameLayout gamepadFrame, @NonNull ImageView keyboardMenuItem,
      @NonNull TouchListenerConstraintLayout mainLayout, @NonNull Group menuGroup,
      @NonNull ImageView settingsMenuItem, @NonNull ImageView streamHelperSwitch,
      @NonNull ImageView vgamepadBackBtn, @NonNull ImageView vgamepadDpad,
      @NonNull VirtualGamepadVisualResponseView vgamepadFeedback, @NonNull ImageView vgamepadL1Btn,
      @NonNull ImageView vgamepadL2Btn, @NonNull ImageView vgamepadLeftStick,
      @NonNull ImageView vgamepadR1Btn, @NonNull ImageView vgamepadR2Btn,
      @NonNull ImageView vgamepadRightBtnCluster, @NonNull ImageView vgamepadRightStick,
      @NonNull ImageView vgamepadStartBtn, @NonNull ImageView virtualControllerMenuItem,
      @NonNull ImageView virtualTrackpadMenuItem) {
    this.rootView = rootView;
    this.exitMenuItem = exitMenuItem;
    this.fullscreenIcon = fullscreenIcon;
    this.gamepadFrame = gamepadFrame;
    this.keyboardMenuItem = keyboardMenuItem;
    this.mainLayout = mainLayout;
    this.menuGroup = menuGroup;
    this.settingsMenuItem = settingsMenuItem;
    this.streamHelperSwitch = streamHelperSwitch;
    this.vgamepadBackBtn = vgamepadBackBtn;
    this.vgamepadDpad = vgamepadDpad;
    this.vgamepadFeedback = vgamepadFeedback;
    this.vgamepadL1Btn = vgamepadL1Btn;
    this.vgamepadL2Btn = vgamepadL2Btn;
    this.vgamepadLeftStick = vgamepadLeftStick;
    this.vgamepadR1Btn = vgamepadR1Btn;
    this.vgamepadR2Btn = vgamepadR2Btn;
    this.vgamepadRightBtnCluster = vgamepadRightBtnCluster;
    this.vgamepadRightStick = vgamepadRightStick;
    this.vgamepadStartBtn = vgamepadStartBtn;
    this.virtualControllerMenuItem = virtualControllerMenuItem;
    this.virtualTrackpadMenuItem = virtualTrackpadMenuItem;
  }

  @Override
  @NonNull
  public TouchListenerConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVirtualGamepadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVirtualGamepadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the TouchListenerConstraintLayout root
    // itself. Attaching afterwards requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_virtual_gamepad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVirtualGamepadBinding bind(@NonNull View rootView) {
    // Records the id of each lookup before it runs, so the throw path can report which view was
    // absent.
    int id;
    // Any failed lookup breaks here to the throw below, skipping the remaining lookups. With both
    // menu_group and vgamepad_dpad absent, only menu_group is reported because it is checked
    // earlier.
    missingId: {
      id = R.id.exit_menu_item;
      ImageView exitMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (exitMenuItem == null) {
        break missingId;
      }

      id = R.id.fullscreen_icon;
      ImageView fullscreenIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenIcon == null) {
        break missingId;
      }

      id = R.id.gamepadFrame;
      // The FrameLayout target type means a view of another class under gamepadFrame raises
      // ClassCastException here, not a missing-id error.
      FrameLayout gamepadFrame = ViewBindings.findChildViewById(rootView, id);
      if (gamepadFrame == null) {
        break missingId;
      }

      id = R.id.keyboard_menu_item;
      ImageView keyboardMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (keyboardMenuItem == null) {
        break missingId;
      }

      // This cast sits between the lookups. A root of the wrong type throws ClassCastException
      // only if the four earlier lookups succeed; if one of them failed, the missing-id error is
      // thrown first.
      TouchListenerConstraintLayout mainLayout = (TouchListenerConstraintLayout) rootView;

      id = R.id.menu_group;
      Group menuGroup = ViewBindings.findChildViewById(rootView, id);
      if (menuGroup == null) {
        break missingId;
      }

      id = R.id.settings_menu_item;
      ImageView settingsMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (settingsMenuItem == null) {
        break missingId;
      }

      id = R.id.streamHelperSwitch;
      ImageView streamHelperSwitch = ViewBindings.findChildViewById(rootView, id);
      if (streamHelperSwitch == null) {
        break missingId;
      }

      id = R.id.vgamepad_back_btn;
      ImageView vgamepadBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadBackBtn == null) {
        break missingId;
      }

      id = R.id.vgamepad_dpad;
      ImageView vgamepadDpad = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadDpad == null) {
        break missingId;
      }

      id = R.id.vgamepad_feedback;
      // The generic lookup is cast to VirtualGamepadVisualResponseView on assignment, so the view
      // under this id must be that class or a subclass.
      VirtualGamepadVisualResponseView vgamepadFeedback = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadFeedback == null) {
        break missingId;
      }

      id = R.id.vgamepad_l1_btn;
      ImageView vgamepadL1Btn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadL1Btn == null) {
        break missingId;
      }

      id = R.id.vgamepad_l2_btn;
      ImageView vgamepadL2Btn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadL2Btn == null) {
        break missingId;
      }

      id = R.id.vgamepad_left_stick;
      ImageView vgamepadLeftStick = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadLeftStick == null) {
        break missingId;
      }

      id = R.id.vgamepad_r1_btn;
      ImageView vgamepadR1Btn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadR1Btn == null) {
        break missingId;
      }

      id = R.id.vgamepad_r2_btn;
      ImageView vgamepadR2Btn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadR2Btn == null) {
        break missingId;
      }

      id = R.id.vgamepad_right_btn_cluster;
      ImageView vgamepadRightBtnCluster = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadRightBtnCluster == null) {
        break missingId;
      }

      id = R.id.vgamepad_right_stick;
      ImageView vgamepadRightStick = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadRightStick == null) {
        break missingId;
      }

      id = R.id.vgamepad_start_btn;
      ImageView vgamepadStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadStartBtn == null) {
        break missingId;
      }

      id = R.id.virtual_controller_menu_item;
      ImageView virtualControllerMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (virtualControllerMenuItem == null) {
        break missingId;
      }

      id = R.id.virtual_trackpad_menu_item;
      ImageView virtualTrackpadMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (virtualTrackpadMenuItem == null) {
        break missingId;
      }

      // mainLayout fills both the rootView and mainLayout parameters, which is why the two fields
      // are the same object.
      return new FragmentVirtualGamepadBinding(mainLayout,
          exitMenuItem, fullscreenIcon, gamepadFrame, keyboardMenuItem,
          mainLayout, menuGroup, settingsMenuItem, streamHelperSwitch,
          vgamepadBackBtn, vgamepadDpad, vgamepadFeedback, vgamepadL1Btn, vgamepadL2Btn,
          vgamepadLeftStick, vgamepadR1Btn, vgamepadR2Btn, vgamepadRightBtnCluster,
          vgamepadRightStick, vgamepadStartBtn, virtualControllerMenuItem,
          virtualTrackpadMenuItem);
    }
    // getResourceName converts the id left by the failed lookup into its resource name, so a
    // missing vgamepad_start_btn is reported by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
