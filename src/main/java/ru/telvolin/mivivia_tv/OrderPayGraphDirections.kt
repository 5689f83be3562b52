/*
 * Exposes the global navigation actions for use from the nested order-pay graph. The constructor
 * is private, so only the companion's functions are used. Each one forwards its arguments
 * unchanged to FlowGameDirections and returns the NavDirections that class builds, so changing an
 * action's arguments means changing both signatures.
 */
package ru.telvolin.mivivia_tv

import androidx.navigation.NavDirections

/**
 * Global actions seen from inside the nested order_pay_graph; each forwards to FlowGameDirections,
 * as for the other nested graphs of the TV graph.
 */
class OrderPayGraphDirections private constructor() {
  companion object {
    fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

    /**
     * Each no-argument action here is a one-line delegation; an action added to FlowGameDirections
     * isn't reachable from this class until a matching function is added.
     */
    fun actionGlobalPayForSteamFragment(): NavDirections =
        FlowGameDirections.actionGlobalPayForSteamFragment()

    fun actionGlobalStreamPreparationGraph(): NavDirections =
        FlowGameDirections.actionGlobalStreamPreparationGraph()

    /**
     * orderId stays a Long all the way through; narrowing it here would drop the high bits of
     * large ids.
     */
    fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String
    ): NavDirections = FlowGameDirections.actionGlobalOrderPayGraph(url, orderId, price)

    fun actionGlobalInternetErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalInternetErrorFragment()

    /**
     * Arguments pass through in the same order; duration stays an Int and every other value is a
     * String.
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

    /**
     * Builds the global action to the onboarding graph itself; how it behaves when that graph is
     * already showing depends on the action's own navigation settings.
     */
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
