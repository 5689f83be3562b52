/*
 * Turns touches on a container into actions on its children. A press picks the topmost visible
 * child under the finger, a one-finger move drags it, and a long press puts that child into scale
 * mode, where a two-finger pinch resizes it. State in fields carries across events, so ACTION_DOWN
 * must come first to choose the view and record the start positions that later events read. Drag
 * results go to onDragEnd on release, and scale results go to onScale during the pinch.
 */
package app.gamepad2

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import app.nav.ScaleIndicatorAction
import kotlin.math.abs

class GamepadButtonTouchListener(
    private val onDragEnd: GamepadPositionUpdater,
    private val onScale: GamepadPositionUpdater,
    private val onModeChanged: ModeChangeHandler,
    onShowScaleIndicator: ScaleIndicatorAction,
    onHideScaleIndicator: ScaleIndicatorAction
) : View.OnTouchListener {

    /**
     * Main-looper handler whose only posted task is the long-press timer, so clearing all its
     * callbacks cancels exactly that timer.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val longPressTimeout = ViewConfiguration.getLongPressTimeout().toLong()
    private val doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout().toLong()

    /**
     * The time and view of the previous accepted tap, which the next ACTION_DOWN compares against
     * to detect a double tap.
     */
    private var lastTapTime = 0L
    private var lastTapView: View? = null
    /**
     * isScaling lasts across gestures until a double tap clears it, while isDragging lasts only
     * from ACTION_DOWN to the next UP or CANCEL.
     */
    private var isDragging = false
    private var isScaling = false
    /**
     * The raw screen position of the first finger and the view's x/y at ACTION_DOWN; a drag places
     * the view at its start plus the finger offset.
     */
    private var downRawX = 0f
    private var downRawY = 0f
    private var viewStartX = 0f
    private var viewStartY = 0f
    /**
     * The finger spans on each axis and the view scales when the second finger landed; current
     * spans are divided by these.
     */
    private var initialSpanX = 0f
    private var initialSpanY = 0f
    private var startScaleX = 1f
    private var startScaleY = 1f
    private var targetView: View? = null

    /**
     * The axis chosen at the last two-finger start; it is null until a pinch begins and is not
     * reset on release.
     */
    var lockedAxis: LockedAxis? = null
        private set

    /** The scale mode, the long-press task and the touched view under the names ActionTask's long-press branch uses. */
    var isScaleMode: Boolean
        get() = isScaling
        set(value) { isScaling = value }
    var pendingScaleTask: Runnable? = null
    val modeChangeHandler: ModeChangeHandler get() = onModeChanged
    val v: View? get() = targetView
    private val scaleEpsilon = 0.005f

    companion object {
        private const val TAG = "GamepadButtonTouch"
        private const val NOISE_THRESHOLD = 1f

        // Screen position of a pointer, derived from the first pointer's raw offset.
        private fun MotionEvent.pointerRawX(index: Int): Float =
            getX(index) + rawX - getX(0)

        private fun MotionEvent.pointerRawY(index: Int): Float =
            getY(index) + rawY - getY(0)
    }

    override fun onTouch(container: View, event: MotionEvent): Boolean {
        val touchSlop = ViewConfiguration.get(container.context).scaledTouchSlop

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // While in scale mode the previously chosen view stays targeted, so a press
                // anywhere keeps acting on it.
                if (!isScaling) {
                    val parent = container as ViewGroup
                    val px = event.rawX
                    val py = event.rawY
                    val location = IntArray(2)
                    targetView = null
                    // Walks the children from last to first so that the one drawn on top wins when
                    // several overlap.
                    for (i in parent.childCount - 1 downTo 0) {
                        val child = parent.getChildAt(i)
                        if (child.visibility != View.VISIBLE) continue
                        child.getLocationOnScreen(location)

                        // The hit box spans the scaled width and height from the reported screen
                        // location.
                        val width = child.width * child.scaleX
                        val height = child.height * child.scaleY


                        val cx = location[0] + width / 2f
                        val cy = location[1] + height / 2f
                        if (px >= cx - width / 2 && px <= cx + width / 2 &&
                            py >= cy - height / 2 && py <= cy + height / 2
                        ) {
                            targetView = child
                            Log.d(TAG, "🎯 Найден View id=${child.id} по координатам ($px,$py)")
                            break
                        }
                    }
                }
                val hit = targetView ?: return false

                val now = SystemClock.uptimeMillis()
                // A double tap needs both taps on the same view within the system double-tap
                // timeout.
                val isDoubleTap = (now - lastTapTime) < doubleTapTimeout && lastTapView == hit
                // A double tap only ends scale mode, and the tap memory is cleared so that a third
                // quick tap is not another double tap.
                if (isDoubleTap && isScaling) {
                    isScaling = false
                    onModeChanged(hit, false)
                    Log.d(TAG, "📉 Double-tap: выключен масштаб на ${hit.id}")
                    targetView = null
                    lastTapTime = 0L
                    lastTapView = null
                    return true
                } else {
                    lastTapTime = now
                    lastTapView = hit
                }

                // If no slop-exceeding move or release cancels this timer first, scale mode turns
                // on for this view.
                if (!isScaling) {
                    isDragging = true
                    handler.postDelayed({
                        isScaling = true
                        onModeChanged(hit, true)

                        Log.d(
                            TAG,
                            "🧠 LONG_PRESS: включён режим масштабирования на ${hit.id} → scaleX=${hit.scaleX}, scaleY=${hit.scaleY}"
                        )
                    }, longPressTimeout)
                }

                // For example, a press at rawX 500 on a view at x 100 that moves to rawX 560
                // places the view at x 160.
                downRawX = event.rawX
                downRawY = event.rawY
                viewStartX = hit.x
                viewStartY = hit.y
                return true
            }

            MotionEvent.ACTION_POINTER_DOWN -> {
                // This needs scale mode and a second finger; otherwise the extra pointer is
                // consumed and ignored.
                if (isScaling && event.pointerCount >= 2 && targetView != null) {
                    val p1x = event.pointerRawX(0)
                    val p2x = event.pointerRawX(1)
                    val p1y = event.pointerRawY(0)
                    val p2y = event.pointerRawY(1)

                    initialSpanX = abs(p1x - p2x)
                    initialSpanY = abs(p1y - p2y)

                    startScaleX = targetView!!.scaleX
                    startScaleY = targetView!!.scaleY

                    // A centre pivot makes the view grow and shrink about its middle.
                    targetView!!.pivotX = targetView!!.width / 2f
                    targetView!!.pivotY = targetView!!.height / 2f

                    // One axis wins when its span is over 1.5 times the other: spans of 300 by 100
                    // lock X, and 200 by 180 scale both.
                    lockedAxis = when {
                        initialSpanX > initialSpanY * 1.5f -> LockedAxis.X
                        initialSpanY > initialSpanX * 1.5f -> LockedAxis.Y
                        else -> LockedAxis.BOTH
                    }

                    Log.d(TAG, "🎯 LOCKED_AXIS = $lockedAxis")
                    Log.d(
                        TAG, "📏 Initial distance: dx=$initialSpanX, dy=$initialSpanY"
                    )
                }
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                targetView ?: return false

                // Moving past touch slop before the long press fires cancels the timer, so a drag
                // never turns into scale mode.
                val dxMove = abs(event.rawX - downRawX)
                val dyMove = abs(event.rawY - downRawY)
                if ((dxMove > touchSlop || dyMove > touchSlop) && !isScaling) {
                    handler.removeCallbacksAndMessages(null)
                }

                if (isScaling && event.pointerCount >= 2) {
                    val dx = abs(event.pointerRawX(0) - event.pointerRawX(1))
                    val dy = abs(event.pointerRawY(0) - event.pointerRawY(1))

                    Log.d(TAG, "🔎 MOVE: dx=$dx dy=$dy")

                    // Spans under one pixel on both axes are skipped rather than turned into
                    // near-zero ratios.
                    if (dx < NOISE_THRESHOLD && dy < NOISE_THRESHOLD) {
                        Log.d(TAG, "🚫 Пропущено из-за шума dx=$dx dy=$dy")
                        return true
                    }

                    // A zero starting span gives Infinity or NaN, which falls back to a ratio of
                    // 1; a span that grows from 200 to 300 gives 1.5.
                    val scaleX = (dx / initialSpanX).takeIf { it.isFinite() } ?: 1f
                    val scaleY = (dy / initialSpanY).takeIf { it.isFinite() } ?: 1f

                    var finalX: Float
                    var finalY: Float

                    // Each scaled axis is its start scale times the ratio, clamped to 0.3..2.5, so
                    // a start of 1.2 with a ratio of 3 gives 2.5; an axis that is not scaled keeps
                    // its start.
                    when (lockedAxis) {
                        LockedAxis.X -> {
                            finalX =
                                (startScaleX * scaleX).coerceIn(0.3f, 2.5f)
                            finalY = startScaleY
                        }

                        LockedAxis.Y -> {
                            finalX = startScaleX
                            finalY =
                                (startScaleY * scaleY).coerceIn(0.3f, 2.5f)
                        }

                        LockedAxis.BOTH -> {
                            finalX =
                                (startScaleX * scaleX).coerceIn(0.3f, 2.5f)
                            finalY =
                                (startScaleY * scaleY).coerceIn(0.3f, 2.5f)
                        }

                        null -> {
                            finalX = startScaleX
                            finalY = startScaleY
                        }
                    }


                    val dxScale = abs(targetView!!.scaleX - finalX)
                    val dyScale = abs(targetView!!.scaleY - finalY)

                    Log.d(
                        TAG,
                        "🎛️ Δscale: dx=$dxScale dy=$dyScale | scaleX=$scaleX scaleY=$scaleY"
                    )

                    // Changes of 0.005 or less on both axes skip both the view update and the
                    // onScale callback.
                    if (dxScale > scaleEpsilon || dyScale > scaleEpsilon) {
                        targetView!!.scaleX = finalX
                        targetView!!.scaleY = finalY

                        onScale(targetView!!, finalX, finalY)
                        Log.d(
                            TAG,
                            "✅ Scale applied: sx=${targetView!!.scaleX}, sy=${targetView!!.scaleY}"
                        )
                    } else {
                        Log.d(TAG, "↪️ Изменение масштаба слишком маленькое, пропущено")
                    }
                    return true
                }

                if (isDragging && !isScaling && event.pointerCount == 1) {
                    val dx = event.rawX - downRawX
                    val dy = event.rawY - downRawY
                    targetView!!.x = viewStartX + dx
                    targetView!!.y = viewStartY + dy
                }

                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Release or cancel always drops a pending long-press timer, so a press shorter
                // than the timeout never enters scale mode.
                handler.removeCallbacksAndMessages(null)
                // Only a drag reports its final position here; scale results have already gone out
                // through onScale.
                if (isDragging && !isScaling) {
                    targetView?.let {
                        val x = it.x
                        val y = it.y
                        onDragEnd(it, x, y)
                    }
                }
                isDragging = false
                // In scale mode the view is kept, so the next press, pinch or double tap still
                // targets it.
                if (!isScaling) targetView = null
                return true
            }
        }

        return true
    }


}
