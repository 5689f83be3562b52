/*
 * Binds the fragment_virtual_gamepad layout: a FrameLayout root holding a close button, back and
 * start buttons, a d-pad, two sticks, L1, L2, R1 and R2 images, a right button cluster and a
 * VirtualGamepadVisualResponseView. inflate inflates the layout, optionally attaches it and passes
 * the root to bind. bind resolves twelve children by ID one after another, reuses the root itself
 * for frameLayout11, and constructs the binding only when every lookup succeeds. The first absent
 * view makes bind throw a NullPointerException naming that view's resource, and the finished
 * binding holds only final references set in the private constructor.
 */
package ru.telvolin.remoteplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.telvolin.remoteplay.R;
import ru.telvolin.remoteplay.ui.virtualgamepad.VirtualGamepadVisualResponseView;

/**
 * This class allows access to the UI elements
 */
public final class FragmentVirtualGamepadBinding implements ViewBinding {
    /**
     * Returned by getRoot; the same FrameLayout instance that bind also stores in frameLayout11.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView closeBtn;

    /**
     * Not found by lookup: bind stores the root view itself here.
     */
    @NonNull
    public final FrameLayout frameLayout11;

    @NonNull
    public final ImageView vgamepadBackBtn;

    @NonNull
    public final ImageView vgamepadDpad;

    /**
     * Held as the custom view type rather than a plain View, so callers can use its own methods
     * directly.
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

    private FragmentVirtualGamepadBinding(@NonNull FrameLayout rootView,
                                          @NonNull ImageView closeBtn,
                                          @NonNull FrameLayout frameLayout11,
                                          @NonNull ImageView vgamepadBackBtn,
                                          @NonNull ImageView vgamepadDpad,
                                          @NonNull VirtualGamepadVisualResponseView vgamepadFeedback,
                                          @NonNull ImageView vgamepadL1Btn,
                                          @NonNull ImageView vgamepadL2Btn,
                                          @NonNull ImageView vgamepadLeftStick,
                                          @NonNull ImageView vgamepadR1Btn,
                                          @NonNull ImageView vgamepadR2Btn,
                                          @NonNull ImageView vgamepadRightBtnCluster,
                                          @NonNull ImageView vgamepadRightStick,
                                          @NonNull ImageView vgamepadStartBtn) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.frameLayout11 = frameLayout11;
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
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVirtualGamepadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVirtualGamepadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout root rather than the parent; passing
        // the parent still lets the inflater build matching layout params.
        View root = inflater.inflate(R.layout.fragment_virtual_gamepad, parent, false);
        // When attachToParent is true, parent must be non-null, otherwise addView throws
        // NullPointerException.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    @NonNull
    public static FragmentVirtualGamepadBinding bind(@NonNull View rootView) {
        // Tracks the ID of the current lookup so the throw below can name whichever view was
        // absent.
        int id;
        // A failed lookup breaks out of this block, skipping the return; lookups run in the order
        // below, so with both vgamepad_dpad and vgamepad_start_btn absent only vgamepad_dpad is
        // reported.
        missingId: {
            id = R.id.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            // The root is cast here, after close_btn was found but before the other lookups, so a
            // root that is not a FrameLayout throws ClassCastException only when close_btn exists.
            FrameLayout frameLayout11 = (FrameLayout) rootView;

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
            // findChildViewById is generic, so its result is cast to the declared type on
            // assignment; a view of another class under vgamepad_feedback throws
            // ClassCastException instead of the missing-view error.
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

            // Reached only when all twelve lookups returned views; the root was already cast once
            // for frameLayout11, so this second cast cannot fail.
            return new FragmentVirtualGamepadBinding((FrameLayout) rootView, closeBtn, frameLayout11,
                    vgamepadBackBtn, vgamepadDpad, vgamepadFeedback, vgamepadL1Btn, vgamepadL2Btn,
                    vgamepadLeftStick, vgamepadR1Btn, vgamepadR2Btn, vgamepadRightBtnCluster,
                    vgamepadRightStick, vgamepadStartBtn);
        }
        // Converts the last tried ID to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
