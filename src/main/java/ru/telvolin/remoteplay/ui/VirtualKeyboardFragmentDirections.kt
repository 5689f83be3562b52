/*
 * Navigation actions available from the virtual keyboard fragment; its only action delegates to
 * the global stream preload action in StreamNavigationDirections.
 */
package ru.telvolin.remoteplay.ui

import androidx.navigation.NavDirections

import ru.telvolin.mivivia_tv.StreamNavigationDirections

public class VirtualKeyboardFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalStreamPreloadFragment(): NavDirections =
        StreamNavigationDirections.actionGlobalStreamPreloadFragment()
  }
}
