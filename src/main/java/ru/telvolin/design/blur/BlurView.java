/*
 * Draws a FrameLayout and its children, then optionally a tint. draw first lets the BlurController
 * paint, if one was set or created through getBlurView. When the controller reports success, the
 * frame's own drawing follows on top and no tint is added. Otherwise the frame draws normally and,
 * with blur enabled, a root set and a nonzero overlay colour, fills the canvas with that colour.
 * Every setter invalidates, so the next frame uses the new value.
 */
package ru.telvolin.design.blur;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.support.BlurController;

/**
 * A frame that shows the content behind it through a frosted overlay. The blur source is the root
 * view given to {@link #setBlurRoot}; this build draws the overlay colour over the frame's own
 * background (no render-script blur), so the widget looks and lays out the same.
 */
public class BlurView extends FrameLayout {

    /**
     * readAttributes reads index 0 as the enabled flag and index 1 as the colour.
     */
    private static final int[] ATTRS = {android.R.attr.enabled, android.R.attr.colorForeground};

    private int overlayColor;
    private boolean blurEnabled = true;
    private float blurRadius;
    private ViewGroup blurRoot;
    private BlurController blurController;

    public BlurView(Context context) {
        this(context, null, 0);
    }

    public BlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A ViewGroup with no background is normally drawn without a call to draw, which would
        // skip the override below.
        setWillNotDraw(false);
    }

    /** Reads the blur switch (android:enabled) and the overlay colour (android:colorForeground). */
    public void readAttributes(AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray a = getContext().obtainStyledAttributes(attrs, ATTRS);
        try {
            // The current field values serve as defaults, so an attribute the XML leaves out
            // changes nothing.
            blurEnabled = a.getBoolean(0, blurEnabled);
            overlayColor = a.getColor(1, overlayColor);
        } finally {
            a.recycle();
        }
    }

    /** Starts blurring what [rootView] draws behind this view, at the given radius. */
    public void setBlurRoot(ViewGroup rootView, float blurStrength) {
        blurRoot = rootView;
        blurRadius = blurStrength;
        invalidate();
    }

    public ViewGroup getBlurRoot() {
        return blurRoot;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public int getOverlayColor() {
        return overlayColor;
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
        invalidate();
    }

    public boolean isBlurEnabled() {
        return blurEnabled;
    }

    public void setBlurEnabled(boolean enabled) {
        blurEnabled = enabled;
        invalidate();
    }

    /** The controller that draws the blur; a blank one until a page sets its own. */
    public BlurController getBlurView() {
        // The overlay colour is passed once, at creation; a later setOverlayColor does not reach
        // this controller. Once the controller exists, draw consults it.
        if (blurController == null) blurController = new BlurController(this, null, overlayColor, null);
        return blurController;
    }

    public void setBlurView(BlurController controller) {
        blurController = controller;
        invalidate();
    }

    /** The overlay colour a controller tints the blurred content with. */
    public int getBlurSource() {
        return overlayColor;
    }

    /** Turns the blur on for a view that sits over an activity's content, off otherwise. */
    public void setActivity(boolean active) {
        setBlurEnabled(active);
    }

    @Override
    public void draw(Canvas canvas) {
        if (blurEnabled && blurController != null && blurController.draw(canvas)) {
            super.draw(canvas);
            return;
        }
        super.draw(canvas);
        // The default colour 0 is fully transparent and would draw nothing, so a view with no
        // colour attribute adds no tint.
        if (blurEnabled && blurRoot != null && overlayColor != 0) {
            canvas.drawColor(overlayColor);
        }
    }
}
