/*
 * Toggles the light-status-bar bit in the decor view's system UI visibility flags by reading,
 * changing and writing them back.
 */
package statusbar

import android.view.View
import android.view.Window
import app.mapping.LightStatusBarController
import decor.DecorViewWrapper

/** Light status bar before API 30: the decor view's system UI flag. */
class LegacyLightStatusBarController(window: Window, private val decor: DecorViewWrapper) :
    LightStatusBarController {
    @Suppress("DEPRECATION")
    override fun setLightStatusBars(light: Boolean) {
        val flags = decor.view.systemUiVisibility
        // OR sets the bit and AND with its inverse clears it; every other flag is written back as
        // it was read.
        decor.view.systemUiVisibility =
            if (light) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
}
