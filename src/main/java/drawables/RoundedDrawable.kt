/*
 * Paints a filled rounded rectangle into a shape that is recomputed on each bounds change and
 * shrunk on each side by ShadowDrawable's padding when insetting is on.
 */
package drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * A card's background: a rounded rectangle of [color] with corners of [cornerRadius]. [padding]
 * is the room kept for the shadow; with [insetForPadding] the shape is inset by it, and with
 * [insetForRadius] also by the part of the corners that would overlap the content.
 */
class RoundedDrawable(color: Int, @JvmField var cornerRadius: Float) : Drawable() {
    /**
     * A change to this or to either flag takes effect only at the next updateBounds call or bounds
     * change.
     */
    @JvmField var padding: Float = 0f
    @JvmField var insetForPadding: Boolean = false
    /**
     * Only read when insetForPadding is true.
     */
    @JvmField var insetForRadius: Boolean = true

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val shape = RectF()

    /** Recomputes the shape from [bounds] (the drawable's own bounds when null). */
    fun updateBounds(bounds: Rect?) {
        val area = bounds ?: getBounds()
        // The shape restarts from the full area each time, so insets never build up over repeated
        // calls.
        shape.set(area)
        if (insetForPadding) {
            val horizontal = ShadowDrawable.horizontalPadding(padding, cornerRadius, insetForRadius)
            val vertical = ShadowDrawable.verticalPadding(padding, cornerRadius, insetForRadius)
            // Example: with padding 4, radius 10 and both flags on, the insets are about 6.93 and
            // 8.93, so 100 by 50 bounds give a shape of about 86.14 by 32.14.
            shape.inset(horizontal, vertical)
        }
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        updateBounds(bounds)
    }

    override fun draw(canvas: Canvas) {
        canvas.drawRoundRect(shape, cornerRadius, cornerRadius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Drawable")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
