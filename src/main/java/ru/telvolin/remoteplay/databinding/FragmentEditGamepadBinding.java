/*
 * Binds the fragment_edit_gamepad layout to typed references: a ConstraintLayout root and
 * thirty-three public fields, among them ten ImageView children with hidden ids, ten
 * GamepadEditableControl children with vgamepad ids, buttons, a SeekBar, text views and several
 * containers. inflate builds the tree without attaching during inflation, adds it to the parent
 * when asked, and passes the root to bind. bind tries thirty-two child ids in a fixed order and
 * stops at the first absent one with a NullPointerException naming it. Only a complete tree yields
 * a binding, and its fields are final and never reassigned.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.ui.virtualgamepad.GamepadEditableControl;

public final class FragmentEditGamepadBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind stores the same ConstraintLayout in frameLayout11 as well.
     */
    private final ConstraintLayout rootView;
    /**
     * The only FrameLayout among the containers, since buttonsContainer and
     * unusedElementsContainer are ConstraintLayouts; changing this view's class in the layout must
     * be matched by this field's type and the cast in bind.
     */
    public final FrameLayout activeElementsContainer;
    public final ConstraintLayout buttonsContainer;
    /**
     * cancelBtn, clearBtn and saveBtn are Buttons, while closeBtn and controlsBtn below are
     * ImageViews, so Button-only API is not available through those two.
     */
    public final Button cancelBtn;
    public final Button clearBtn;
    public final ImageView closeBtn;
    public final ImageView controlsBtn;
    /**
     * Not a separate child: bind passes the root for both this field and rootView. Besides
     * getRoot, this is the only public way to reach the root, and both give the same object.
     */
    public final ConstraintLayout frameLayout11;
    /**
     * Ten ImageView fields, hiddenBackElement through hiddenStartElement, sit next to each other
     * and share a type, as do the ten GamepadEditableControl fields below; this class keeps no
     * link between a hidden image and a control of similar name.
     */
    public final ImageView hiddenBackElement;
    public final ImageView hiddenDpadElement;
    public final ImageView hiddenLbElement;
    public final ImageView hiddenLeftStickElement;
    public final ImageView hiddenLtElement;
    public final ImageView hiddenRbElement;
    public final ImageView hiddenRightButtonsElement;
    public final ImageView hiddenRightStickElement;
    public final ImageView hiddenRtElement;
    public final ImageView hiddenStartElement;
    /**
     * This binding sets no range or progress on the SeekBar; it only holds the reference bind
     * found.
     */
    public final SeekBar opacityBar1;
    public final Button saveBtn;
    public final TextView textView4;
    public final TextView textView6;
    /**
     * unusedElementsContainer is a ConstraintLayout and unusedElementsContainer1 a LinearLayout;
     * their names differ only by the suffix, so check the type before using one where the other is
     * meant.
     */
    public final ConstraintLayout unusedElementsContainer;
    public final LinearLayout unusedElementsContainer1;
    /**
     * The ten GamepadEditableControl fields are filled in the same order their vgamepad ids are
     * looked up in bind, from back button to start button.
     */
    public final GamepadEditableControl vgamepadBackBtn;
    public final GamepadEditableControl vgamepadDpad;
    public final GamepadEditableControl vgamepadL1Btn;
    public final GamepadEditableControl vgamepadL2Btn;
    public final GamepadEditableControl vgamepadLeftStick;
    public final GamepadEditableControl vgamepadR1Btn;
    public final GamepadEditableControl vgamepadR2Btn;
    public final GamepadEditableControl vgamepadRightBtnCluster;
    public final GamepadEditableControl vgamepadRightStick;
    public final GamepadEditableControl vgamepadStartBtn;

    /**
     * Thirty-four parameters fill the fields purely by position. Neighbouring parameters often
     * share a type, with ten ImageViews and ten GamepadEditableControls in runs, so a reordered
     * argument list still compiles but binds fields to the wrong views. Parameter names do not
     * follow field names either: constraintLayout3 becomes frameLayout11 and constraintLayout4
     * becomes unusedElementsContainer.
     */
    private FragmentEditGamepadBinding(ConstraintLayout constraintLayout, FrameLayout frameLayout, ConstraintLayout constraintLayout2, Button button, Button button2, ImageView imageView, ImageView imageView2, ConstraintLayout constraintLayout3, ImageView imageView3, ImageView imageView4, ImageView imageView5, ImageView imageView6, ImageView imageView7, ImageView imageView8, ImageView imageView9, ImageView imageView10, ImageView imageView11, ImageView imageView12, SeekBar seekBar, Button button3, TextView textView, TextView textView2, ConstraintLayout constraintLayout4, LinearLayout linearLayout, GamepadEditableControl gamepadEditableControl, GamepadEditableControl gamepadEditableControl2, GamepadEditableControl gamepadEditableControl3, GamepadEditableControl gamepadEditableControl4, GamepadEditableControl gamepadEditableControl5, GamepadEditableControl gamepadEditableControl6, GamepadEditableControl gamepadEditableControl7, GamepadEditableControl gamepadEditableControl8, GamepadEditableControl gamepadEditableControl9, GamepadEditableControl gamepadEditableControl10) {
        this.rootView = constraintLayout;
        this.activeElementsContainer = frameLayout;
        this.buttonsContainer = constraintLayout2;
        this.cancelBtn = button;
        this.clearBtn = button2;
        this.closeBtn = imageView;
        this.controlsBtn = imageView2;
        this.frameLayout11 = constraintLayout3;
        this.hiddenBackElement = imageView3;
        this.hiddenDpadElement = imageView4;
        this.hiddenLbElement = imageView5;
        this.hiddenLeftStickElement = imageView6;
        this.hiddenLtElement = imageView7;
        this.hiddenRbElement = imageView8;
        this.hiddenRightButtonsElement = imageView9;
        this.hiddenRightStickElement = imageView10;
        this.hiddenRtElement = imageView11;
        this.hiddenStartElement = imageView12;
        this.opacityBar1 = seekBar;
        this.saveBtn = button3;
        this.textView4 = textView;
        this.textView6 = textView2;
        this.unusedElementsContainer = constraintLayout4;
        this.unusedElementsContainer1 = linearLayout;
        this.vgamepadBackBtn = gamepadEditableControl;
        this.vgamepadDpad = gamepadEditableControl2;
        this.vgamepadL1Btn = gamepadEditableControl3;
        this.vgamepadL2Btn = gamepadEditableControl4;
        this.vgamepadLeftStick = gamepadEditableControl5;
        this.vgamepadR1Btn = gamepadEditableControl6;
        this.vgamepadR2Btn = gamepadEditableControl7;
        this.vgamepadRightBtnCluster = gamepadEditableControl8;
        this.vgamepadRightStick = gamepadEditableControl9;
        this.vgamepadStartBtn = gamepadEditableControl10;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers get the root's class
     * without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Calls the three-argument form with no parent: the root gets no layout params from a parent
     * and is not attached anywhere.
     */
    public static FragmentEditGamepadBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static FragmentEditGamepadBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true; the parent is passed so
        // LayoutInflater can create layout params for the root, and attaching happens below.
        // attachToParent true with a null viewGroup makes addView throw.
        View inflate = layoutInflater.inflate(R.layout.fragment_edit_gamepad, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after addView, so if a child is missing, the exception is thrown with the root
        // already added to the parent.
        return bind(inflate);
    }

    /**
     * Each lookup searches below view for the id and casts the result to the field's class; a view
     * that has the id but another class throws ClassCastException instead of the missing-view
     * error.
     */
    public static FragmentEditGamepadBinding bind(View view) {
        // id is reassigned before every lookup, so when the chain breaks it holds the first id
        // that was not found, and later ids are never tried. For example, if clearBtn is absent,
        // the lookups through cancel_btn succeed, close_btn is never searched, and the message
        // names clearBtn.
        int id = R.id.activeElementsContainer;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frameLayout != null) {
            id = R.id.buttonsContainer;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = R.id.cancel_btn;
                Button button = (Button) ViewBindings.findChildViewById(view, id);
                if (button != null) {
                    id = R.id.clearBtn;
                    Button button2 = (Button) ViewBindings.findChildViewById(view, id);
                    if (button2 != null) {
                        id = R.id.close_btn;
                        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView != null) {
                            id = R.id.controlsBtn;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView2 != null) {
                                // The root is cast only after the first six lookups succeed. A
                                // missing early child reports the missing-view error even if the
                                // root is not a ConstraintLayout, while a wrong root type with
                                // those six present throws ClassCastException here.
                                ConstraintLayout constraintLayout2 = (ConstraintLayout) view;
                                // Ids mix snake case and camel case, such as cancel_btn beside
                                // clearBtn or hidden_leftStick_element beside hidden_lb_element;
                                // each must match the layout's spelling exactly or the chain stops
                                // at it.
                                id = R.id.hidden_back_element;
                                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (imageView3 != null) {
                                    id = R.id.hidden_dpad_element;
                                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (imageView4 != null) {
                                        id = R.id.hidden_lb_element;
                                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (imageView5 != null) {
                                            id = R.id.hidden_leftStick_element;
                                            ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(view, id);
                                            if (imageView6 != null) {
                                                id = R.id.hidden_lt_element;
                                                ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (imageView7 != null) {
                                                    id = R.id.hidden_rb_element;
                                                    ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (imageView8 != null) {
                                                        id = R.id.hidden_rightButtons_element;
                                                        ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                        if (imageView9 != null) {
                                                            id = R.id.hidden_rightStick_element;
                                                            ImageView imageView10 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                            if (imageView10 != null) {
                                                                id = R.id.hidden_rt_element;
                                                                ImageView imageView11 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                if (imageView11 != null) {
                                                                    id = R.id.hidden_start_element;
                                                                    ImageView imageView12 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                    if (imageView12 != null) {
                                                                        // Some ids here are camel case and match their field
                                                                        // names (opacityBar1, textView4), while save_btn
                                                                        // feeds saveBtn; search the layout by the id string
                                                                        // used here, not by the field name.
                                                                        id = R.id.opacityBar1;
                                                                        SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(view, id);
                                                                        if (seekBar != null) {
                                                                            id = R.id.save_btn;
                                                                            Button button3 = (Button) ViewBindings.findChildViewById(view, id);
                                                                            if (button3 != null) {
                                                                                id = R.id.textView4;
                                                                                TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                if (textView != null) {
                                                                                    id = R.id.textView6;
                                                                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (textView2 != null) {
                                                                                        // A view with this id that is not a ConstraintLayout
                                                                                        // fails at the cast, not with the missing-view
                                                                                        // message; the same holds for the LinearLayout
                                                                                        // lookup next.
                                                                                        id = R.id.unusedElementsContainer;
                                                                                        ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                        if (constraintLayout3 != null) {
                                                                                            id = R.id.unusedElementsContainer1;
                                                                                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                            if (linearLayout != null) {
                                                                                                // The ten control lookups run last, so a layout
                                                                                                // lacking any earlier child fails before any
                                                                                                // GamepadEditableControl is examined, and the first
                                                                                                // missing control stops the rest.
                                                                                                id = R.id.vgamepad_back_btn;
                                                                                                GamepadEditableControl gamepadEditableControl = (GamepadEditableControl) ViewBindings.findChildViewById(view, id);
                                                                                                if (gamepadEditableControl != null) {
                                                                                                    id = R.id.vgamepad_dpad;
                                                                                                    GamepadEditableControl gamepadEditableControl2 = (GamepadEditableControl) ViewBindings.findChildViewById(view, id);
                                                                                                    if (gamepadEditableControl2 != null) {
                                                                                                        id = R.id.vgamepad_l1_btn;
                                                                                                        GamepadEditableControl gamepadEditableControl3 = (GamepadEditableControl) ViewBindings.findChildViewById(view, id);
                                                                                                        if (gamepadEditableControl3 != null) {
                                                                                                            id = R.id.vgamepad_l2_btn;
                                                                                                            GamepadEditableControl gamepadEditableControl4 = (GamepadEditableControl) ViewBindings.findChildViewById(view, id);
                                                                                                            if (gamepadEditableControl4 != null) {
                                                                                                                id = R.id.vgamepad_left_stick;
                                                                                                                GamepadEditableControl gamepadEditableControl5 = (GamepadEditableControl) ViewBindings.findChildViewById(view, id);
                                                                                                                if (gamepadEditableControl5 != null) {
                                                                                                                    id = R.id.vgamepad_r1_btn;
                                                                                                                    GamepadEditableControl gamepadEditableControl6 = (GamepadEditableControl) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (gamepadEditableControl6 != null) {
                                                                                                                        id = R.id.vgamepad_r2_btn;
                                                                                                                        GamepadEditableControl gamepadEditableControl7 = (GamepadEditableControl) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (gamepadEditableControl7 != null) {
                                                                                                                            id = R.id.vgamepad_right_btn_cluster;
                                                                                                                            GamepadEditableControl gamepadEditableControl8 = (GamepadEditableControl) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (gamepadEditableControl8 != null) {
                                                                                                                                id = R.id.vgamepad_right_stick;
                                                                                                                                GamepadEditableControl gamepadEditableControl9 = (GamepadEditableControl) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (gamepadEditableControl9 != null) {
                                                                                                                                    // vgamepad_start_btn is the last id tried, so
                                                                                                                                    // reaching its null check means all thirty-one
                                                                                                                                    // earlier children were found.
                                                                                                                                    id = R.id.vgamepad_start_btn;
                                                                                                                                    GamepadEditableControl gamepadEditableControl10 = (GamepadEditableControl) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (gamepadEditableControl10 != null) {
                                                                                                                                        // Local names differ from parameter names: the root
                                                                                                                                        // constraintLayout2 goes to positions one and eight,
                                                                                                                                        // the local constraintLayout is buttonsContainer,
                                                                                                                                        // and the local constraintLayout3 lands in the
                                                                                                                                        // parameter constraintLayout4, which is
                                                                                                                                        // unusedElementsContainer. Every reference passed is
                                                                                                                                        // non-null, since each was checked on the way down.
                                                                                                                                        return new FragmentEditGamepadBinding(constraintLayout2, frameLayout, constraintLayout, button, button2, imageView, imageView2, constraintLayout2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10, imageView11, imageView12, seekBar, button3, textView, textView2, constraintLayout3, linearLayout, gamepadEditableControl, gamepadEditableControl2, gamepadEditableControl3, gamepadEditableControl4, gamepadEditableControl5, gamepadEditableControl6, gamepadEditableControl7, gamepadEditableControl8, gamepadEditableControl9, gamepadEditableControl10);
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, since every non-null path returns above.
        // getResourceName expands id to its package:type/entry form, so a missing
        // vgamepad_start_btn is reported by that full id name rather than by its number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
