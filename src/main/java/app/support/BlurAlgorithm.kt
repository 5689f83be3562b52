/*
 * Blurs a bitmap with two separable box passes over its ARGB ints. The first pass runs along rows
 * into a scratch array, and the second runs along columns back into the source array. Every
 * channel, alpha included, becomes the integer mean of the samples in the window. The pixels go
 * back into the bitmap itself when it is mutable, otherwise into a mutable ARGB_8888 copy.
 */
package app.support

import android.content.Context
import android.graphics.Bitmap

/**
 * The blur a [BlurController] runs over the snapshot of the content behind a blur view: a
 * two-pass box blur (rows, then columns) on the bitmap's pixels, radius in pixels.
 */
class BlurAlgorithm(val context: Context) {

    fun blur(bitmap: Bitmap, radius: Float): Bitmap {
        // Fractions are dropped and anything below 1 becomes 1, so a radius of 2.7 blurs with 2
        // and a radius of 0 blurs with 1.
        val r = radius.toInt().coerceAtLeast(1)
        val w = bitmap.width
        val h = bitmap.height
        if (w == 0 || h == 0) return bitmap
        val src = IntArray(w * h)
        bitmap.getPixels(src, 0, w, 0, 0, w, h)
        val tmp = IntArray(w * h)
        boxPass(src, tmp, w, h, r, 1, w)
        // Swapping len with lines and the two steps makes this pass walk columns: step w moves
        // down one row, and lineStep 1 moves to the next column.
        boxPass(tmp, src, h, w, r, w, 1)
        val out = if (bitmap.isMutable) bitmap else bitmap.copy(Bitmap.Config.ARGB_8888, true)
        out.setPixels(src, 0, w, 0, 0, w, h)
        return out
    }

    /** Averages each pixel with its neighbours within [r] along one axis. */
    private fun boxPass(from: IntArray, to: IntArray, len: Int, lines: Int, r: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until len) {
                var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
                for (k in maxOf(0, i - r)..minOf(len - 1, i + r)) {
                    val c = from[base + k * step]
                    a += c ushr 24; red += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF; n++
                }
                // At an edge the window is clipped. With r 2, pixel 0 averages samples 0 to 2, so
                // n is 3, and dividing by n keeps edge pixels from darkening.
                to[base + i * step] = ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
