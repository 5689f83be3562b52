/*
 * Renders a link as a square black-and-white QR code bitmap without blocking the caller's thread.
 * generate switches to the Default dispatcher and asks ZXing for a size-by-size bit matrix. It
 * then turns each matrix cell into one black or white pixel and copies all pixels into the bitmap
 * in a single call.
 */
package ru.telvolin.mivivia_tv.common.utils.tools

import android.graphics.Bitmap
import android.graphics.Color
import android.util.Log
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QRCode(private val link: String, private val size: Int = 500) {

    suspend fun generate(): Bitmap =
        withContext(Dispatchers.Default) {
            val bitMatrix = try {
                QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, size, size)
            } catch (e: WriterException) {
                Log.e(QRCode::class.java.name, e.toString())
                // Rethrowing after logging means the calling coroutine gets the WriterException
                // and no bitmap is built.
                throw e
            }
            val bitmap = Bitmap.createBitmap(size, size,
                Bitmap.Config.ARGB_8888
            )
            val pixels = IntArray(size * size)
            for (y in 0 until size) {
                for (x in 0 until size) {
                    // Pixels are stored row by row, so with size 500 the cell x=3, y=2 lands at
                    // index 2*500+3 = 1003.
                    pixels[y * size + x] = if (bitMatrix[x, y])
                        Color.BLACK
                    else
                        Color.WHITE
                }
            }
            // The stride equals size because the rows sit next to each other in the array.
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size)
            bitmap
        }
}
