/*
 * Reads the session history screen's single boolean argument from a Bundle, defaulting to false
 * when it is absent.
 */
package app.sessions.nav

import android.os.Bundle
import androidx.navigation.NavArgs

data class SessionHistoryArgs(
    val requestFocus: Boolean
): NavArgs {
    override fun toString(): String = "SessionHistoryFragmentArgs(requestFocus=$requestFocus)"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SessionHistoryArgs {
            // The class loader is set before any values are read from the Bundle.
            bundle.classLoader = SessionHistoryArgs::class.java.classLoader
            val __requestFocus : Boolean
            // An empty Bundle, or one without "requestFocus", yields requestFocus=false.
            if (bundle.containsKey("requestFocus")) {
                __requestFocus = bundle.getBoolean("requestFocus")
            } else {
                __requestFocus = false
            }
            return SessionHistoryArgs(__requestFocus)
        }
    }
}
