/*
 * Holds the preloader screen's optional text argument, which fromBundle reads from a Bundle; a
 * missing "text" key gives a single space, while a present key mapped to null stays null.
 */
package app.mivivia.coroutines

import android.os.Bundle
import androidx.navigation.NavArgs

data class PreloaderFragmentArgs(
    val text: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreloaderFragmentArgs {
            bundle.classLoader = PreloaderFragmentArgs::class.java.classLoader
            return PreloaderFragmentArgs(
                text = if (bundle.containsKey("text")) {
                    bundle.getString("text")
                } else {
                    " "
                }
            )
        }
    }
}
