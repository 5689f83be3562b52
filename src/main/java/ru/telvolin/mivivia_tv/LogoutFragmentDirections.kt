/*
 * Exposes the navigation actions available from the logout screen as factory functions that each
 * return a NavDirections, but builds none of them itself. Every function forwards to the
 * same-named function on FlowGameDirections with its arguments unchanged, so the action ids and
 * argument keys all come from there. Changing an action's parameters therefore means changing
 * FlowGameDirections first and then this forward.
 */
package ru.telvolin.mivivia_tv

import androidx.navigation.NavDirections

/**
 * The private constructor leaves the companion functions as the only way in, and an instance would
 * hold no state anyway.
 */
class LogoutFragmentDirections private constructor() {
  companion object {
    fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

    fun actionGlobalPayForSteamFragment(): NavDirections =
        FlowGameDirections.actionGlobalPayForSteamFragment()

    fun actionGlobalStreamPreparationGraph(): NavDirections =
        FlowGameDirections.actionGlobalStreamPreparationGraph()

    fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String
    ): NavDirections = FlowGameDirections.actionGlobalOrderPayGraph(url, orderId, price)

    fun actionGlobalInternetErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalInternetErrorFragment()

    /**
     * The five values are passed on in the order FlowGameDirections takes them. Swapping any two
     * of the String arguments in this forward would still compile, but it would send each value
     * under the other key.
     */
    fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String
    ): NavDirections = FlowGameDirections.actionGlobalReviewQrLinkFragment(reviewUrl, computerName,
        sessionStart, duration, sessionId)

    fun actionGlobalAuthFragment(): NavDirections = FlowGameDirections.actionGlobalAuthFragment()

    fun actionGlobalUnexpectedErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalUnexpectedErrorFragment()

    fun actionGlobalOnboardingGraph(): NavDirections =
        FlowGameDirections.actionGlobalOnboardingGraph()

    fun actionGlobalGamesFragment(): NavDirections = FlowGameDirections.actionGlobalGamesFragment()

    fun actionGlobalBookedErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalBookedErrorFragment()

    fun actionGlobalAppUpdateGraph(): NavDirections =
        FlowGameDirections.actionGlobalAppUpdateGraph()

    fun actionGlobalCloseAppFragment(): NavDirections =
        FlowGameDirections.actionGlobalCloseAppFragment()

    fun actionGlobalServersFragment(): NavDirections =
        FlowGameDirections.actionGlobalServersFragment()
  }
}
