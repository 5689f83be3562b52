/*
 * Builds the navigation actions from the stream navigation screen to the stats and settings-home
 * screens; each carries only an action id and no arguments, and the private constructor leaves
 * only the companion functions for callers.
 */
package ru.telvolin.mivivia_tv.ui.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.telvolin.mivivia_tv.R

class MiviviaTvStreamNavigationFragmentDirections private constructor() {
  companion object {
    fun actionMiviviaTvStreamNavigationFragmentToStreamStatsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_miviviaTvStreamNavigationFragment_to_streamStatsFragment)

    fun actionMiviviaTvStreamNavigationFragmentToStreamSettingsHomeFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_miviviaTvStreamNavigationFragment_to_streamSettingsHomeFragment)
  }
}
