/*
 * Builds the navigation directions out of the stream settings screen: one action with no arguments
 * to the gamepad edit screen, plus the global preload action taken from the shared stream
 * navigation directions.
 */
package ru.telvolin.mivivia_tv.phone.ui.stream

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.StreamNavigationDirections

class StreamSettingsFragmentDirections private constructor() {
  companion object {
    fun actionImageSettingsFragmentToVirtualGamepadEditFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_imageSettingsFragment_to_virtualGamepadEditFragment)

    fun actionGlobalStreamPreloadFragment(): NavDirections =
        StreamNavigationDirections.actionGlobalStreamPreloadFragment()
  }
}
