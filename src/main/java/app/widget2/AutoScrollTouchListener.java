/*
 * Scrolls a DialogListView automatically while a touch rests in an edge zone. Each DOWN or MOVE
 * event turns the touch position into a signed per-axis speed through computeScrollDelta. That
 * speed combines an edge ramp from computeEdgeValue, the accelerate interpolator and per-axis
 * minimum and maximum speeds, and is stored in the shared ScrollState. When canScrollFurther finds
 * room in the vertical direction, a ScrollRunnable is started; the first start after a press is
 * delayed by the tap timeout. UP and CANCEL call doScroll. onTouch returns false on every path, so
 * it never consumes an event.
 */
package app.widget2;

import android.content.res.Resources;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;

import popup.DialogListView;

import tasks.ScrollRunnable;

public final class AutoScrollTouchListener implements View.OnTouchListener {
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    public final int delayMs;
    public final int edgeType;
    /**
     * Starts false, so onTouch ignores every event until something sets it.
     */
    public boolean enabled;
    /**
     * Set when a scroll starts and cleared by doScroll while scrolling. While it is set, no new
     * start happens, and edge type 1 treats positions past the edge as full strength.
     */
    public boolean maxReached;
    public final float[] maxEdge;
    public final float[] minVelocity;
    public final float[] maxVelocity;
    public final float[] relativeEdge;
    public final float[] deltaScale;
    /**
     * Cleared by ACTION_DOWN and set after each start.
     */
    public boolean scheduled;
    public ScrollRunnable scrollRunnable;
    public final ScrollState scroller = new ScrollState();
    public boolean scrolling;
    public boolean pressed;
    public final AccelerateInterpolator interpolator = new AccelerateInterpolator();
    public final DialogListView view;
    public final DialogListView listView;

    public AutoScrollTouchListener(DialogListView listView) {
        scroller.startTime = Long.MIN_VALUE;
        scroller.lastTime = -1L;
        scroller.deltaTime = 0L;
        this.view = listView;
        final float density = Resources.getSystem().getDisplayMetrics().density;
        // Converts 1575 dp per second to pixels per millisecond, rounding through +0.5 and the int
        // cast. At density 2 this is 3150 px/s, which gives 3.15 px/ms.
        final float maxVelocity = (int) ((1575.0f * density) + 0.5f) / 1000.0f;
        this.maxVelocity = new float[] {Float.MAX_VALUE, Float.MAX_VALUE};
        this.maxVelocity[0] = maxVelocity;
        this.maxVelocity[1] = maxVelocity;

        // Applies the same rounding to 315 dp/s. At density 2 that gives 0.63 px/ms, the lowest
        // speed used once the speed is non-zero.
        final float antiVelocity = (int) ((315.0f * density) + 0.5f) / 1000.0f;
        this.minVelocity = new float[] {0.0f, 0.0f};
        this.minVelocity[0] = antiVelocity;
        this.minVelocity[1] = antiVelocity;
        edgeType = 1;
        // Float.MAX_VALUE leaves the edge-zone size limited only by relativeEdge.
        maxEdge = new float[] {Float.MAX_VALUE, Float.MAX_VALUE};
        maxEdge[0] = Float.MAX_VALUE;
        maxEdge[1] = Float.MAX_VALUE;
        relativeEdge = new float[] {0.0f, 0.0f};
        // Each edge zone is 20% of the touched view's size; a 500 px tall view has a 100 px zone
        // at the top and at the bottom.
        relativeEdge[0] = 0.2f;
        relativeEdge[1] = 0.2f;
        deltaScale = new float[] {0.0f, 0.0f};
        // The requested speed is 0.001 times the list's size per millisecond before clamping, so a
        // 1000 px list gives at most 1 px/ms.
        deltaScale[0] = 0.001f;
        deltaScale[1] = 0.001f;
        delayMs = tapTimeout;
        scroller.maxDuration = 500;
        scroller.rampDuration = 500;
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!enabled) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                scheduled = false;
                /* fallthrough */
            case MotionEvent.ACTION_MOVE:
                final float x = event.getX();
                final float y = event.getY();
                // The touched view v's size sets the edge zones, while the list's own size scales
                // the speed.
                final float dx = computeScrollDelta(x, v.getWidth(), view.getWidth(), 0);
                final float dy = computeScrollDelta(y, v.getHeight(), view.getHeight(), 1);
                scroller.scrollX = dx;
                scroller.scrollY = dy;
                // Starting only when not already started keeps repeated MOVE events from posting
                // further runnables.
                if (!maxReached && canScrollFurther()) {
                    if (scrollRunnable == null) {
                        // Created once and reused for every later start.
                        scrollRunnable = new ScrollRunnable(16, this);
                    }
                    maxReached = true;
                    scrolling = true;
                    // Only the first start after a press waits for the delay.
                    if (!scheduled && delayMs > 0) {
                        view.postOnAnimationDelayed(scrollRunnable, delayMs);
                    } else {
                        // Later starts, or a zero delay, run the runnable directly on the calling
                        // thread.
                        scrollRunnable.run();
                    }
                    scheduled = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                doScroll();
                return false;

            case MotionEvent.ACTION_CANCEL:
                doScroll();
                break;

            default:
                break;
        }

        return false;
    }

    /**
     * Returns a signed speed in px/ms for one axis. With w=500 (edge 100) and x=25, a=0.75 and
     * b=0, so delta is -0.75, which the interpolator turns into -0.5625. With vw=500 the velocity
     * is 0.5, giving a magnitude of 0.28; that is raised to the 0.63 minimum at density 2 and then
     * negated.
     */
    public float computeScrollDelta(final float x, final float w, final float vw, final int axis) {
        final float edge = relativeEdge[axis] * w;
        final float edgeRes = clamp(edge, 0.0f, maxEdge[axis]);
        final float a = computeEdgeValue(x, edgeRes);
        final float b = computeEdgeValue(w - x, edgeRes);
        // The delta is negative near the start edge, positive near the far edge, and 0 in the
        // middle where both values are 0.
        final float delta = b - a;
        float value = 0.0F;

        if (delta < 0.0f) {
            // Interpolating the magnitude and then restoring the sign keeps the curve the same for
            // both directions.
            value = -interpolator.getInterpolation(-delta);
            value = clamp(value, -1.0f, 1.0f);
        } else if (delta > 0f) {
            value = interpolator.getInterpolation(delta);
            value = clamp(value, -1.0f, 1.0f);
        }

        // Outside both edge zones the method returns 0 here, so the minimum speed is not forced
        // on.
        if (value == 0.0F)
            return 0.0F;

        final float scale = deltaScale[axis];
        final float minimum = minVelocity[axis];
        final float maximum = maxVelocity[axis];
        final float velocity = scale * vw;

        if (value > 0.0F) {
            return clamp(value * velocity, minimum, maximum);
        } else {
            // Clamping the magnitude before negating keeps the minimum and maximum symmetric for
            // the negative direction.
            return -clamp(-value * velocity, minimum, maximum);
        }
    }

    // Edge types 0 and 1 ramp up inside the edge, type 1 also past it while scrolling;
    // type 2 ramps up outside the edge.
    public float computeEdgeValue(float x, float edge) {
        // A zero edge zone gives 0 for every x and skips the divisions below.
        if (edge != 0.0f) {
            if (edgeType == 0 || edgeType == 1) {
                if (x < edge) {
                    if (x >= 0.0f) {
                        // This is a linear ramp: 1 at the very edge and 0 at the zone's inner
                        // border, so x=25 with edge 100 gives 0.75.
                        return 1.0f - x / edge;
                    }

                    // A negative x lies outside the view; it counts as full strength only after a
                    // start, and only for type 1.
                    if (maxReached && edgeType == 1) {
                        return 1.0f;
                    }
                }
            } else if (edgeType == 2) {
                if (x < 0.0f) {
                    // The value grows with distance outside the edge, so x=-50 with edge 100 gives
                    // 0.5.
                    return x / -edge;
                }
            }
        }

        return 0.0f;
    }

    /**
     * Limits x to the range a to b; for example, clamp(1.4, -1, 1) returns 1.
     */
    public static float clamp(float x, float a, float b) {
        if (x > b) {
            return b;
        }

        if (x < a) {
            return a;
        }

        return x;
    }

    public void doScroll() {
        // Clearing maxReached lets the next DOWN or MOVE start again, and stops type 1 from
        // treating positions past the edge as full strength.
        if (scrolling) {
            maxReached = false;
        } else {
            long time = AnimationUtils.currentAnimationTimeMillis();
            // The time since startTime is limited to 0 through rampDuration, so with 500 an 800 ms
            // gap becomes 500 and a negative gap becomes 0.
            int elapsed = (int) (time - scroller.startTime);
            if (elapsed > scroller.rampDuration)
                elapsed = scroller.rampDuration;
            else if (elapsed < 0)
                elapsed = 0;

            scroller.elapsed = elapsed;
            scroller.offset = scroller.computeOffset(time);
            scroller.lastTime = time;
        }
    }

    public boolean canScrollFurther() {
        final ScrollState state = scroller;
        final float y = state.scrollY;
        // Dividing y by its magnitude gives 1 or -1. When y is 0 this is 0/0, NaN, which casts to
        // 0, so no vertical speed yields false.
        final int yDir = (int) (y / Math.abs(y));
        // The horizontal direction is ignored.
        Math.abs(state.scrollX);

        if (yDir != 0) {
            final DialogListView dlv = listView;
            final int childCount = dlv.getCount();

            if (childCount == 0) {
                return false;
            }

            // listHeight holds the number of attached children, so firstPosition + listHeight is
            // one past the last shown position; first 10 with 8 children shows positions 10 to 17.
            final int listHeight = dlv.getChildCount();
            final int firstPosition = dlv.getFirstVisiblePosition();

            if (yDir > 0) {
                // Are we already showing the entire last item in the list?
                return firstPosition + listHeight < childCount
                        || dlv.getChildAt(listHeight - 1).getBottom() > dlv.getHeight();
            } else if (yDir < 0) {
                // Are we already showing the entire first item in the list?
                return firstPosition > 0 || dlv.getChildAt(0).getTop() < 0;
            }
        }

        return false;
    }
}
