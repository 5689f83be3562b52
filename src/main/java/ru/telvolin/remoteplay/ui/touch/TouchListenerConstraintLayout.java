/*
 * A ConstraintLayout that offers each touch first to its MouseAreaTouchListener, then to a
 * ScaleGestureDetector, then to the default handling. One-finger events the mouse listener accepts
 * stop there, while multi-touch events it refuses reach the detector. The detector's listener
 * posts a ScaleStreamRequest on the EventBus with the focus point, the focus shift since the last
 * step and the scale factor. The mouse listener is created here, but its init and deinit are left
 * to the owner.
 */
package ru.telvolin.remoteplay.ui.touch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.greenrobot.eventbus.EventBus;

import ru.telvolin.remoteplay.ui.touch.event.ScaleStreamRequest;

/**
 * Слушает {@link MotionEvent} прикосновений и передает их в {@link #mouseAreaTouchListener}
 * {@link #scaleGestureDetector} для дальнейшей интерпретации.
 */
public class TouchListenerConstraintLayout extends ConstraintLayout {

    private final MouseAreaTouchListener mouseAreaTouchListener = new MouseAreaTouchListener();
    private final ScaleGestureDetector scaleGestureDetector;

    public TouchListenerConstraintLayout(Context context) {
        super(context);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetectorImpl());
    }

    public TouchListenerConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetectorImpl());
    }

    public TouchListenerConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetectorImpl());
    }

    public TouchListenerConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleGestureDetectorImpl());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The order matters: the detector only sees events the mouse listener refused.
        if (mouseAreaTouchListener.onTouch(this, event)) {
            return true;
        }
        if (scaleGestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Lets the owner call init with a Context and deinit when done, since the layout itself calls
     * neither.
     */
    public MouseAreaTouchListener getMouseAreaTouchListener() {
        return mouseAreaTouchListener;
    }

    private static class ScaleGestureDetectorImpl extends ScaleGestureDetector.SimpleOnScaleGestureListener {

        private float lastX;
        private float lastY;

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Outside a running gesture, no request is posted and the base listener's result is
            // returned.
            if (!detector.isInProgress()) {
                return super.onScale(detector);
            }
            // The shift is how far the focus moved since the previous step. For example, a focus
            // moving from (100,200) to (110,190) gives a shift of (10,-10).
            float shiftX = detector.getFocusX() - lastX;
            float shiftY = detector.getFocusY() - lastY;
            ScaleStreamRequest request = new ScaleStreamRequest(detector.getFocusX(), detector.getFocusY(), shiftX, shiftY, detector.getScaleFactor());
            EventBus.getDefault().post(request);

            lastX = detector.getFocusX();
            lastY = detector.getFocusY();
            // Returning true makes the detector count this step as handled, so each request's
            // scale factor is the change since the previous step.
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // Seeds the last focus so the first shift is measured from the start of this gesture,
            // not from where the previous one ended.
            lastX = detector.getFocusX();
            lastY = detector.getFocusY();
            return true;
        }
    }
}
