/*
 * Carries one Boolean navigation argument, fatalStreamError, and rebuilds it from a Bundle. If the
 * key is absent, the value falls back to false.
 */
package app.mivivia.coroutines

import android.os.Bundle
import androidx.navigation.NavArgs

public data class DisconnectionErrorFragmentArgs(
  public val fatalStreamError: Boolean = false
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DisconnectionErrorFragmentArgs {
      bundle.classLoader = DisconnectionErrorFragmentArgs::class.java.classLoader
      val __fatalStreamError : Boolean
      // An empty bundle therefore yields fatalStreamError = false.
      if (bundle.containsKey("fatalStreamError")) {
        __fatalStreamError = bundle.getBoolean("fatalStreamError")
      } else {
        __fatalStreamError = false
      }
      return DisconnectionErrorFragmentArgs(__fatalStreamError)
    }
  }
}
