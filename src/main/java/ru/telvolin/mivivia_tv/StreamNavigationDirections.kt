/*
 * Offers one global action to the stream preload screen, taking no arguments and built fresh from
 * its id on each call.
 */
package ru.telvolin.mivivia_tv

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

public class StreamNavigationDirections private constructor() {
  public companion object {
    public fun actionGlobalStreamPreloadFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_streamPreloadFragment)
  }
}
