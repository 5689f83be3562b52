/*
 * Keeps one point per control id and draws every point as an equal circle on each onDraw.
 * showResponse and clearCircle change the map and call invalidate, so the next frame matches it.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.util.AttributeSet
import android.view.View

/**
 * The virtual gamepad's touch feedback: a translucent circle under each finger that holds a
 * control, keyed by the control's view id, drawn over the gamepad.
 */
class VirtualGamepadVisualResponseView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /** The circles shown, by control id, at points in this view's coordinates. */
    val activeResponses = HashMap<Int, Point>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x66FFFFFF }
    /**
     * The radius is 24 dp in pixels, so on a density-2 screen it is 48 px.
     */
    private val radius = 24 * resources.displayMetrics.density

    /** Shows the circle of control viewId at (x, y). */
    fun showResponse(viewId: Int, x: Int, y: Int) {
        // A second call for the same id moves that control's circle instead of adding another one.
        activeResponses[viewId] = Point(x, y)
        invalidate()
    }

    fun setCircle(viewId: Int, x: Int, y: Int) = showResponse(viewId, x, y)

    fun clearCircle(viewId: Int) {
        activeResponses.remove(viewId)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        activeResponses.values.forEach { canvas.drawCircle(it.x.toFloat(), it.y.toFloat(), radius, paint) }
    }
}
