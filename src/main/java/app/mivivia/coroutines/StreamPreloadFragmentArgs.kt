/*
 * Holds the stream preload screen's navigation arguments, read from a Bundle in which each missing
 * key falls back to false.
 */
package app.mivivia.coroutines

import android.os.Bundle
import androidx.navigation.NavArgs as ScreenArgs

data class StreamPreloadFragmentArgs(
    val calledFromErrorScreen: Boolean,
    val await: Boolean
) : ScreenArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StreamPreloadFragmentArgs {
            // The loader is set before any read so that, if the bundle still has to be
            // unparcelled, it resolves this app's classes.
            bundle.classLoader = StreamPreloadFragmentArgs::class.java.classLoader
            val calledFromErrorScreen = if (bundle.containsKey("calledFromErrorScreen")) {
                bundle.getBoolean("calledFromErrorScreen")
            } else {
                false
            }
            val await = if (bundle.containsKey("await")) {
                bundle.getBoolean("await")
            } else {
                false
            }
            return StreamPreloadFragmentArgs(calledFromErrorScreen, await)
        }
    }
}
