/*
 * Provides bitmap helpers: one rasterises a Drawable into a new ARGB_8888 bitmap of a given size,
 * and the other returns a copy of a bitmap clipped to rounded corners. Both allocate a fresh
 * bitmap on each call and leave the source pixels untouched.
 */
package ru.telvolin.design.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.annotation.Px

internal fun Bitmap.createCorners(
    @Px cornerRadius: Int
): Bitmap {
    val width = this.width
    val height = this.height

    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

    val canvas = Canvas(output)
    val paint = Paint().apply {
        isAntiAlias = true
    }

    val mRect = Rect(0, 0, width, height)
    val rectF = RectF(mRect)
    val roundPx = cornerRadius.toFloat()

    // The rounded rectangle is drawn first as a mask; SRC_IN then keeps source pixels only where
    // the mask has alpha, so the corners outside the radius stay transparent.
    canvas.drawRoundRect(rectF, roundPx, roundPx, paint)

    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, mRect, mRect, paint)

    return output
}


internal fun Drawable.convertToBitmap(
    width: Int,
    height: Int
): Bitmap {
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Setting the bounds changes the drawable itself and fixes the area it paints into the new
    // canvas.
    setBounds(0, 0, width, height)
    draw(canvas)
    return bitmap
}
