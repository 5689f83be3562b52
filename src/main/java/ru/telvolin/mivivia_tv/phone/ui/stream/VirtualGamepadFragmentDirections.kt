/*
 * Builds the navigation directions out of the virtual gamepad screen: actions with no arguments to
 * the touchpad and image settings screens, an action to the keyboard screen that carries an
 * isPhone flag, and the global preload action. Only the keyboard action needs its own
 * NavDirections class, because it has to supply a Bundle.
 */
package ru.telvolin.mivivia_tv.phone.ui.stream

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.StreamNavigationDirections

class VirtualGamepadFragmentDirections private constructor() {
  private data class ActionVirtualGamepadFragmentToVirtualKeyboardFragment(
    public val isPhone: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_virtualGamepadFragment_to_virtualKeyboardFragment

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The key "isPhone" must match the argument name the destination reads; a new Bundle is
        // built each time arguments is read.
        result.putBoolean("isPhone", this.isPhone)
        return result
      }
  }

  companion object {
    fun actionVirtualGamepadFragmentToVirtualTouchpadFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_virtualGamepadFragment_to_virtualTouchpadFragment)

    fun actionVirtualGamepadFragmentToImageSettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_virtualGamepadFragment_to_imageSettingsFragment)

    fun actionVirtualGamepadFragmentToVirtualKeyboardFragment(isPhone: Boolean = false): NavDirections =
        ActionVirtualGamepadFragmentToVirtualKeyboardFragment(isPhone)

    fun actionGlobalStreamPreloadFragment(): NavDirections =
        StreamNavigationDirections.actionGlobalStreamPreloadFragment()
  }
}
