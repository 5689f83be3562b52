package colorutil

import androidx.core.graphics.ColorUtils

/**
 * Colour helpers for the spinner's gradient.
 */
object ColorAlpha {
    /** [color] with its alpha channel replaced by [alpha] (0..255). */
    @JvmStatic
    fun withAlpha(color: Int, alpha: Int): Int = ColorUtils.setAlphaComponent(color, alpha)
}
