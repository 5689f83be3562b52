/*
 * Draws an image view's content and then cuts it to the alpha of an optional mask drawable. onDraw
 * renders into an offscreen layer, draws the mask over it with a DST_IN paint, and composites the
 * layer back. The private toBitmap helper turns the mask into a bitmap for that step.
 */
package ru.telvolin.design

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView as MultiInstanceClient

class MaskedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : MultiInstanceClient(context, attrs, 0) {
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        // DST_IN keeps image pixels only where the mask has alpha, scaling their alpha by the
        // mask's; a mask alpha of 128 roughly halves the image's opacity there.
        maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        setWillNotDraw(false)
    }

    var mask: Drawable? = null

    override fun onDraw(canvas: Canvas) {
        // The offscreen layer keeps DST_IN acting only on this view's pixels, not on whatever is
        // already drawn on the canvas behind it.
        val saved = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        super.onDraw(canvas)

        // With zero width or height, or no mask, the image is drawn unmasked. A mask that is not a
        // BitmapDrawable is drawn into a new bitmap on every frame.
        val maskBitmap = if (width > 0 && height > 0) mask?.toBitmap(width, height) else null
        if (maskBitmap != null) {
            canvas.drawBitmap(
                maskBitmap,
                0f, 0f, maskPaint,
            )
        }
        canvas.restoreToCount(saved)
    }
}

// A BitmapDrawable's own bitmap is used as is; any other drawable is drawn into a new transparent bitmap.
private fun Drawable.toBitmap(width: Int, height: Int): Bitmap {
    // A BitmapDrawable's bitmap keeps its own pixel size and is drawn from the top-left corner
    // without scaling.
    if (this is BitmapDrawable && bitmap != null) {
        return bitmap
    }
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    result.eraseColor(0)
    val canvas = Canvas(result)
    // The bounds span the whole bitmap, so the mask is stretched to the view size; this call also
    // changes the drawable's own bounds.
    setBounds(0, 0, canvas.width, canvas.height)
    draw(canvas)
    return result
}
