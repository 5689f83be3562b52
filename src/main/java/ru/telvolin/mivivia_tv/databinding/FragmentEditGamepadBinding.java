/*
 * Binds the edit-gamepad screen's layout to typed fields so callers reach its views without
 * repeated lookups. Either inflate method inflates R.layout.fragment_edit_gamepad and hands the
 * new root to bind. bind finds each required view by id in a fixed order, then either builds the
 * binding through the private constructor or throws on the first id it cannot find. After a
 * successful bind every public field is non-null and final, so callers can read them at any time
 * without checks. The root is returned by getRoot, is also exposed as frameLayout11, and must be a
 * ConstraintLayout.
 */
package ru.telvolin.mivivia_tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.mivivia_tv.R;
import ru.telvolin.remoteplay.ui.virtualgamepad.GamepadEditableControl;

/**
 * Holds one reference per required view of the layout: containers, buttons, ten hidden ImageView
 * placeholders, a SeekBar, two TextView labels and ten GamepadEditableControl elements. Instances
 * come only from bind, called directly or through inflate.
 */
public final class FragmentEditGamepadBinding implements ViewBinding {
  /**
   * Root of the inflated tree; kept private and exposed only through getRoot, which narrows the
   * ViewBinding return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id among the root's descendants; it is a FrameLayout, unlike the other containers,
   * which are ConstraintLayout or LinearLayout.
   */
  @NonNull
  public final FrameLayout activeElementsContainer;

  @NonNull
  public final ConstraintLayout buttonsContainer;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button clearBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView controlsBtn;

  @NonNull
  public final Button elementsBtn;

  /**
   * Not a child lookup: bind assigns the root view itself here, so this field and getRoot() return
   * the same object.
   */
  @NonNull
  public final ConstraintLayout frameLayout11;

  /**
   * First of ten ImageView fields looked up with ids of the form hidden_..._element; each is
   * required, so a layout missing any one of them makes bind throw.
   */
  @NonNull
  public final ImageView hiddenBackElement;

  @NonNull
  public final ImageView hiddenDpadElement;

  @NonNull
  public final ImageView hiddenLbElement;

  @NonNull
  public final ImageView hiddenLeftStickElement;

  @NonNull
  public final ImageView hiddenLtElement;

  @NonNull
  public final ImageView hiddenRbElement;

  @NonNull
  public final ImageView hiddenRightButtonsElement;

  @NonNull
  public final ImageView hiddenRightStickElement;

  @NonNull
  public final ImageView hiddenRtElement;

  @NonNull
  public final ImageView hiddenStartElement;

  /**
   * Plain SeekBar; the binding only stores it and sets no listener or range, so progress handling
   * belongs to the code that reads this field.
   */
  @NonNull
  public final SeekBar opacityBar1;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView6;

  /**
   * Two fields with near-identical names but different types: this one is a ConstraintLayout and
   * the next is a LinearLayout, so treating one as the other would fail on a cast.
   */
  @NonNull
  public final ConstraintLayout unusedElementsContainer;

  @NonNull
  public final LinearLayout unusedElementsContainer1;

  /**
   * First of ten GamepadEditableControl fields; bind looks them up with vgamepad_... ids and keeps
   * the custom type, so callers need no cast.
   */
  @NonNull
  public final GamepadEditableControl vgamepadBackBtn;

  @NonNull
  public final GamepadEditableControl vgamepadDpad;

  @NonNull
  public final GamepadEditableControl vgamepadL1Btn;

  @NonNull
  public final GamepadEditableControl vgamepadL2Btn;

  @NonNull
  public final GamepadEditableControl vgamepadLeftStick;

  @NonNull
  public final GamepadEditableControl vgamepadR1Btn;

  @NonNull
  public final GamepadEditableControl vgamepadR2Btn;

  @NonNull
  public final GamepadEditableControl vgamepadRightBtnCluster;

  @NonNull
  public final GamepadEditableControl vgamepadRightStick;

  @NonNull
  public final GamepadEditableControl vgamepadStartBtn;

  /**
   * Private so that every instance passes through bind's null checks; it only stores the given
   * references in parameter order and validates nothing itself.
   */
  private FragmentEditGamepadBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout activeElementsContainer, @NonNull ConstraintLayout buttonsContainer,
      @NonNull Button cancelBtn, @NonNull Button clearBtn, @NonNull ImageView closeBtn,
      @NonNull ImageView controlsBtn, @NonNull Button elementsBtn,
      @NonNull ConstraintLayout frameLayout11, @NonNull ImageView hiddenBackElement,
      @NonNull ImageView hiddenDpadElement, @NonNull ImageView hiddenLbElement,
      @NonNull ImageView hiddenLeftStickElement, @NonNull ImageView hiddenLtElement,
      @NonNull ImageView hiddenRbElement, @NonNull ImageView hiddenRightButtonsElement,
      @NonNull ImageView hiddenRightStickElement, @NonNull ImageView hiddenRtElement,
      @NonNull ImageView hiddenStartElement, @NonNull SeekBar opacityBar1, @NonNull Button saveBtn,
      @NonNull TextView textView4, @NonNull TextView textView6,
      @NonNull ConstraintLayout unusedElementsContainer,
      @NonNull LinearLayout unusedElementsContainer1,
      @NonNull GamepadEditableControl vgamepadBackBtn, @NonNull GamepadEditableControl vgamepadDpad,
      @NonNull GamepadEditableControl vgamepadL1Btn, @NonNull GamepadEditableControl vgamepadL2Btn,
      @NonNull GamepadEditableControl vgamepadLeftStick,
      @NonNull GamepadEditableControl vgamepadR1Btn,
      @NonNull GamepadEditableControl vgamepadR2Btn,
      @NonNull GamepadEditableControl vgamepadRightBtnCluster,
      @NonNull GamepadEditableControl vgamepadRightStick,
      @NonNull GamepadEditableControl vgamepadStartBtn) {
    this.rootView = rootView;
    this.activeElementsContainer = activeElementsContainer;
    this.buttonsContainer = buttonsContainer;
    this.cancelBtn = cancelBtn;
    this.clearBtn = clearBtn;
    this.closeBtn = closeBtn;
    this.controlsBtn = controlsBtn;
    this.elementsBtn = elementsBtn;
    this.frameLayout11 = frameLayout11;
    this.hiddenBackElement = hiddenBackElement;
    this.hiddenDpadElement = hiddenDpadElement;
    this.hiddenLbElement = hiddenLbElement;
    this.hiddenLeftStickElement = hiddenLeftStickElement;
    this.hiddenLtElement = hiddenLtElement;
    this.hiddenRbElement = hiddenRbElement;
    this.hiddenRightButtonsElement = hiddenRightButtonsElement;
    this.hiddenRightStickElement = hiddenRightStickElement;
    this.hiddenRtElement = hiddenRtElement;
    this.hiddenStartElement = hiddenStartElement;
    this.opacityBar1 = opacityBar1;
    this.saveBtn = saveBtn;
    this.textView4 = textView4;
    this.textView6 = textView6;
    this.unusedElementsContainer = unusedElementsContainer;
    this.unusedElementsContainer1 = unusedElementsContainer1;
    this.vgamepadBackBtn = vgamepadBackBtn;
    this.vgamepadDpad = vgamepadDpad;
    this.vgamepadL1Btn = vgamepadL1Btn;
    this.vgamepadL2Btn = vgamepadL2Btn;
    this.vgamepadLeftStick = vgamepadLeftStick;
    this.vgamepadR1Btn = vgamepadR1Btn;
    this.vgamepadR2Btn = vgamepadR2Btn;
    this.vgamepadRightBtnCluster = vgamepadRightBtnCluster;
    this.vgamepadRightStick = vgamepadRightStick;
    this.vgamepadStartBtn = vgamepadStartBtn;
  }

  /**
   * Satisfies ViewBinding with a covariant ConstraintLayout return, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form: inflates with no parent and no attach, so the root gets no layout params
   * from a parent until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentEditGamepadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it. When
   * parent is given but attachToParent is false, parent only supplies layout params to the
   * inflater.
   */
  @NonNull
  public static FragmentEditGamepadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout's own root rather than parent; bind
    // needs that root, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_edit_gamepad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view surfaces here as the NullPointerException thrown by bind, possibly
    // after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, such as an existing view; rootView must be a
   * ConstraintLayout or the casts below throw ClassCastException.
   */
  @NonNull
  public static FragmentEditGamepadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set just before each lookup, so on break it holds exactly the failing id. Lookups run
    // in a fixed order and stop at the first miss, so only one missing view is reported even if
    // several are absent.
    missingId: {
      id = R.id.activeElementsContainer;
      // findChildViewById searches rootView's descendants for the id and yields null when none
      // matches, which is what drives each break.
      FrameLayout activeElementsContainer = ViewBindings.findChildViewById(rootView, id);
      if (activeElementsContainer == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      ConstraintLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      Button cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.clearBtn;
      Button clearBtn = ViewBindings.findChildViewById(rootView, id);
      if (clearBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.controlsBtn;
      ImageView controlsBtn = ViewBindings.findChildViewById(rootView, id);
      if (controlsBtn == null) {
        break missingId;
      }

      id = R.id.elements_btn;
      Button elementsBtn = ViewBindings.findChildViewById(rootView, id);
      if (elementsBtn == null) {
        break missingId;
      }

      // Not looked up and not null-checked: the root itself is cast here, and a root of another
      // type throws ClassCastException instead of the missing-view error.
      ConstraintLayout frameLayout11 = (ConstraintLayout) rootView;

      id = R.id.hidden_back_element;
      ImageView hiddenBackElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenBackElement == null) {
        break missingId;
      }

      id = R.id.hidden_dpad_element;
      ImageView hiddenDpadElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenDpadElement == null) {
        break missingId;
      }

      id = R.id.hidden_lb_element;
      ImageView hiddenLbElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenLbElement == null) {
        break missingId;
      }

      id = R.id.hidden_leftStick_element;
      ImageView hiddenLeftStickElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenLeftStickElement == null) {
        break missingId;
      }

      id = R.id.hidden_lt_element;
      ImageView hiddenLtElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenLtElement == null) {
        break missingId;
      }

      id = R.id.hidden_rb_element;
      ImageView hiddenRbElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenRbElement == null) {
        break missingId;
      }

      id = R.id.hidden_rightButtons_element;
      ImageView hiddenRightButtonsElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenRightButtonsElement == null) {
        break missingId;
      }

      id = R.id.hidden_rightStick_element;
      ImageView hiddenRightStickElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenRightStickElement == null) {
        break missingId;
      }

      id = R.id.hidden_rt_element;
      ImageView hiddenRtElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenRtElement == null) {
        break missingId;
      }

      id = R.id.hidden_start_element;
      ImageView hiddenStartElement = ViewBindings.findChildViewById(rootView, id);
      if (hiddenStartElement == null) {
        break missingId;
      }

      id = R.id.opacityBar1;
      SeekBar opacityBar1 = ViewBindings.findChildViewById(rootView, id);
      if (opacityBar1 == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.unusedElementsContainer;
      ConstraintLayout unusedElementsContainer = ViewBindings.findChildViewById(rootView, id);
      if (unusedElementsContainer == null) {
        break missingId;
      }

      id = R.id.unusedElementsContainer1;
      LinearLayout unusedElementsContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (unusedElementsContainer1 == null) {
        break missingId;
      }

      id = R.id.vgamepad_back_btn;
      GamepadEditableControl vgamepadBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadBackBtn == null) {
        break missingId;
      }

      id = R.id.vgamepad_dpad;
      GamepadEditableControl vgamepadDpad = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadDpad == null) {
        break missingId;
      }

      id = R.id.vgamepad_l1_btn;
      GamepadEditableControl vgamepadL1Btn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadL1Btn == null) {
        break missingId;
      }

      id = R.id.vgamepad_l2_btn;
      GamepadEditableControl vgamepadL2Btn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadL2Btn == null) {
        break missingId;
      }

      id = R.id.vgamepad_left_stick;
      GamepadEditableControl vgamepadLeftStick = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadLeftStick == null) {
        break missingId;
      }

      id = R.id.vgamepad_r1_btn;
      GamepadEditableControl vgamepadR1Btn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadR1Btn == null) {
        break missingId;
      }

      id = R.id.vgamepad_r2_btn;
      GamepadEditableControl vgamepadR2Btn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadR2Btn == null) {
        break missingId;
      }

      id = R.id.vgamepad_right_btn_cluster;
      GamepadEditableControl vgamepadRightBtnCluster = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadRightBtnCluster == null) {
        break missingId;
      }

      id = R.id.vgamepad_right_stick;
      GamepadEditableControl vgamepadRightStick = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadRightStick == null) {
        break missingId;
      }

      id = R.id.vgamepad_start_btn;
      GamepadEditableControl vgamepadStartBtn = ViewBindings.findChildViewById(rootView, id);
      if (vgamepadStartBtn == null) {
        break missingId;
      }

      // Reached only when all 33 lookups succeeded; the root is cast again for the private field,
      // so rootView and frameLayout11 end up as the same reference.
      return new FragmentEditGamepadBinding((ConstraintLayout) rootView, activeElementsContainer,
          buttonsContainer, cancelBtn, clearBtn, closeBtn, controlsBtn, elementsBtn, frameLayout11,
          hiddenBackElement, hiddenDpadElement, hiddenLbElement, hiddenLeftStickElement,
          hiddenLtElement, hiddenRbElement, hiddenRightButtonsElement, hiddenRightStickElement,
          hiddenRtElement, hiddenStartElement, opacityBar1, saveBtn, textView4, textView6,
          unusedElementsContainer, unusedElementsContainer1, vgamepadBackBtn, vgamepadDpad,
          vgamepadL1Btn, vgamepadL2Btn, vgamepadLeftStick, vgamepadR1Btn, vgamepadR2Btn,
          vgamepadRightBtnCluster, vgamepadRightStick, vgamepadStartBtn);
    }
    // Turns the numeric id into its resource name. For example, when save_btn is missing, the
    // checks through opacityBar1 pass, id equals R.id.save_btn, and this yields a name of the form
    // package:id/save_btn for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so that a layout and binding that disagree fail at bind time
    // rather than at first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
