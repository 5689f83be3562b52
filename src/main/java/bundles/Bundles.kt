/*
 * Static helpers for Java callers. of turns key-value pairs into a Bundle, and empty creates one
 * with no entries.
 */
package bundles

import android.os.Bundle
import androidx.core.os.bundleOf

/** The result bundles that the device processes complete with: AndroidX's bundleOf under the names the handlers use. */
object Bundles {
    @JvmStatic
    fun of(vararg pairs: Pair<String, Any?>): Bundle = bundleOf(*pairs)

    @JvmStatic
    fun empty(): Bundle = Bundle()
}
