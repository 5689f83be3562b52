/*
 * ContextCompat resolves the colour for the context's theme, and an unknown id throws
 * Resources.NotFoundException.
 */
package app.resources

import android.content.Context
import androidx.core.content.ContextCompat

/**
 * Colour lookups.
 */
object ColorResources {
    @JvmStatic
    fun resolveColor(colorRes: Int, context: Context): Int = ContextCompat.getColor(context, colorRes)
}
