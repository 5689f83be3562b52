/*
 * Renders url as a QR code bitmap when createBitmap is awaited. Each call builds a new QRCode, so
 * each call generates a new bitmap.
 */
package images

import android.graphics.Bitmap
import ru.telvolin.mivivia_tv.common.utils.tools.QRCode

/**
 * The QR code of a link as a bitmap, for the gamepad-connection screen's shop and app cards:
 * QRCode under the name app.gamepad3.ExternalLinkCoroutine uses. [kind] 0 is the only kind it
 * passes.
 */
class UrlBitmap(private val url: String, private val kind: Int) {
    suspend fun createBitmap(): Bitmap = QRCode(url).generate()
}
