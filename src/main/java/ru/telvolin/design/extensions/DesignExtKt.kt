/*
 * Bitmap helpers that round a bitmap's corners through a mask and draw a drawable into a new ARGB
 * bitmap of a given size.
 */
package ru.telvolin.design.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

fun Bitmap.createCorners(cornerRadius: Int): Bitmap {
    val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(output)
    val paint = Paint()
    val rect = Rect(0, 0, width, height)
    val rectF = RectF(rect)
    val roundPx = cornerRadius.toFloat()
    paint.isAntiAlias = true
    canvas.drawRoundRect(rectF, roundPx, roundPx, paint)
    // SRC_IN keeps source pixels only where the rounded rectangle was drawn, so the corners
    // outside it stay transparent.
    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(this, rect, rect, paint)
    return output
}

fun Drawable.convertToBitmap(width: Int, height: Int): Bitmap {
    val bitmap = Bitmap.createBitmap(
    width,
    height,
    Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    // Sets the receiver's bounds as a side effect, and they persist after return.
    setBounds(0, 0, width, height)
    draw(canvas)
    return bitmap
}
