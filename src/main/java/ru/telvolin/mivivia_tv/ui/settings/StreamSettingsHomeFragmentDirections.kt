/*
 * Builds the argument-free navigation actions leading from the stream settings home screen to its
 * hot key, graphics, virtual keyboard and mouse pointer screens.
 */
package ru.telvolin.mivivia_tv.ui.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.telvolin.mivivia_tv.R

class StreamSettingsHomeFragmentDirections private constructor() {
  /**
   * Each call returns a new ActionOnlyNavDirections holding just the action id, so the destination
   * receives no arguments.
   */
  companion object {
    fun actionStreamSettingsHomeFragmentToStreamSettingsHotKeysFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_streamSettingsHomeFragment_to_streamSettingsHotKeysFragment)

    fun actionStreamSettingsHomeFragmentToStreamSettingsGraphicFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_streamSettingsHomeFragment_to_streamSettingsGraphicFragment)

    fun actionStreamSettingsHomeFragmentToVirtualKeyboardFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_streamSettingsHomeFragment_to_virtualKeyboardFragment)

    fun actionStreamSettingsHomeFragmentToMousePointerFragment2(): NavDirections =
        ActionOnlyNavDirections(R.id.action_streamSettingsHomeFragment_to_mousePointerFragment2)
  }
}
