/*
 * Moves and resizes the card by editing its layout margins and size. The card's own touch listener
 * drags it, the corner handle's listener resizes it, and the top handle posts a visibility event.
 * Both listeners share touchX and touchY, which each ACTION_DOWN sets. Upper bounds come from the
 * parent size the editor sets; while that size is zero, only the lower bound of 0 applies.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.greenrobot.eventbus.EventBus;

import ru.telvolin.mivivia.R;
import ru.telvolin.remoteplay.databinding.CardGamepadElementBinding;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GamepadControlSelected;
import ru.telvolin.remoteplay.ui.virtualgamepad.event.GamepadControlVisibilityEvent;

/**
 * One control of the virtual gamepad layout editor (a stick, a trigger, a button cluster): its art
 * (the android:src of the layout) in a card that the user drags to move, resizes by its corner
 * handle and hides by its top handle. Touching it selects it (GamepadControlSelected); the editor
 * then marks it active, which shows the handles. Moves keep the card inside the parent size the
 * editor gives.
 */
public class GamepadEditableControl extends FrameLayout {
    private final CardGamepadElementBinding binding;
    private boolean hidden;
    private int parentWidth;
    private int parentHeight;
    /**
     * Offset of the raw finger position from the card's margin while moving, or from its size
     * while resizing.
     */
    private float touchX;
    private float touchY;

    @SuppressLint("ClickableViewAccessibility")
    public GamepadEditableControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = CardGamepadElementBinding.inflate(LayoutInflater.from(context), this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        try {
            binding.backgroundImage.setImageDrawable(a.getDrawable(0));
        } finally {
            a.recycle();
        }
        setOnTouchListener(this::onMoveTouch);
        binding.resizeHandle.setOnTouchListener(this::onResizeTouch);
        binding.hiddenSwitch.setOnClickListener(v -> EventBus.getDefault().post(new GamepadControlVisibilityEvent(this, true)));
        setActive(false);
    }

    public ImageView getBackgroundImageView() {
        return binding.backgroundImage;
    }

    /** An active (selected) control shows its frame and handles. */
    public void setActive(boolean active) {
        setForeground(active ? getContext().getDrawable(R.drawable.gamepad_control_selected) : null);
        // INVISIBLE handles keep their space but take no touches, so resizing and hiding work only
        // on the active control.
        binding.hiddenSwitch.setVisibility(active ? VISIBLE : INVISIBLE);
        binding.resizeHandle.setVisibility(active ? VISIBLE : INVISIBLE);
    }

    /** A hidden control leaves the layout (the editor shows its placeholder in the tray instead). */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        // INVISIBLE rather than GONE keeps the layout params, so the card comes back at the same
        // place and size.
        setVisibility(hidden ? INVISIBLE : VISIBLE);
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setParentWidth(int parentWidth) {
        this.parentWidth = parentWidth;
    }

    public void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
    }

    private boolean onMoveTouch(View view, MotionEvent event) {
        // The card's position is its left and top margin, so the parent must give
        // MarginLayoutParams or this cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                EventBus.getDefault().post(new GamepadControlSelected(this));
                // Example: a finger at raw x 300 with leftMargin 100 gives touchX 200; moving the
                // finger to 350 then asks for leftMargin 150.
                touchX = event.getRawX() - params.leftMargin;
                touchY = event.getRawY() - params.topMargin;
                return true;
            case MotionEvent.ACTION_MOVE:
                // With parentWidth 1000 and width 200, a requested margin of 900 becomes 800,
                // which keeps the right edge inside the parent.
                params.leftMargin = (int) clamp(event.getRawX() - touchX, parentWidth - getWidth());
                params.topMargin = (int) clamp(event.getRawY() - touchY, parentHeight - getHeight());
                setLayoutParams(params);
                return true;
            default:
                return true;
        }
    }

    private boolean onResizeTouch(View view, MotionEvent event) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stores the offset from the current size, so a move sets the size to the start
                // size plus the finger's travel.
                touchX = event.getRawX() - getWidth();
                touchY = event.getRawY() - getHeight();
                return true;
            case MotionEvent.ACTION_MOVE:
                // view is the handle, so with a 40 px handle the width stays at least 120 px; this
                // minimum wins over the bound parentWidth - leftMargin.
                params.width = (int) Math.max(view.getWidth() * 3, clamp(event.getRawX() - touchX, parentWidth - params.leftMargin));
                params.height = (int) Math.max(view.getHeight() * 3, clamp(event.getRawY() - touchY, parentHeight - params.topMargin));
                setLayoutParams(params);
                return true;
            default:
                return true;
        }
    }

    /** value kept within 0..max (no bound while the editor has given no parent size). */
    private static float clamp(float value, int max) {
        // max <= 0 also covers a card as large as or larger than its room; for example clamp(-5,
        // 0) gives 0 and clamp(50, -10) gives 50.
        return Math.max(0, max > 0 ? Math.min(value, max) : value);
    }
}
