/*
 * Exposes only the global stream preload action, which it takes from the shared stream navigation
 * directions instead of defining its own.
 */
package ru.telvolin.mivivia_tv.phone.ui.stream

import androidx.navigation.NavDirections

import ru.telvolin.mivivia_tv.StreamNavigationDirections

class VirtualGamepadEditFragmentDirections private constructor() {
  companion object {
    fun actionGlobalStreamPreloadFragment(): NavDirections =
        StreamNavigationDirections.actionGlobalStreamPreloadFragment()
  }
}
