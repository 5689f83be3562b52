/*
 * Toggles a single appearance bit through the window's insets controller.
 */
package statusbar

import android.annotation.TargetApi
import android.view.Window
import android.view.WindowInsetsController
import app.mapping.LightStatusBarController
import decor.DecorViewWrapper

/** Light status bar through the window's insets controller (API 30 and up). */
@TargetApi(30)
open class Api30LightStatusBarController(private val window: Window, decor: DecorViewWrapper) :
    LightStatusBarController {
    override fun setLightStatusBars(light: Boolean) {
        val mask = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        // The mask limits the change to that one bit. When light is true, the mask is also the
        // value, which sets the bit; otherwise 0 clears it. A window with no controller yet is
        // left unchanged.
        window.insetsController?.setSystemBarsAppearance(if (light) mask else 0, mask)
    }
}
