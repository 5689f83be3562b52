/*
 * Gives the auth screen a set of navigation factories, each of which delegates to
 * FlowGameDirections with the same arguments and adds no actions of its own. A caller passes the
 * returned NavDirections to a NavController. What each request holds is decided by
 * FlowGameDirections.
 */
package ru.telvolin.mivivia_tv.television

import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.FlowGameDirections

/**
 * The private constructor means the class is never instantiated and is used only through its
 * companion.
 */
class AuthFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

    public fun actionGlobalPayForSteamFragment(): NavDirections =
        FlowGameDirections.actionGlobalPayForSteamFragment()

    public fun actionGlobalStreamPreparationGraph(): NavDirections =
        FlowGameDirections.actionGlobalStreamPreparationGraph()

    /**
     * Here orderId is a Long, unlike the Int ids in the other requests. The url, orderId and price
     * values are passed on in that order.
     */
    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String
    ): NavDirections = FlowGameDirections.actionGlobalOrderPayGraph(url, orderId, price)

    public fun actionGlobalInternetErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalInternetErrorFragment()

    public fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String
    ): NavDirections = FlowGameDirections.actionGlobalReviewQrLinkFragment(reviewUrl, computerName,
        sessionStart, duration, sessionId)

    /**
     * It is listed like the other global actions, so the auth screen can build a request that
     * leads to itself.
     */
    public fun actionGlobalAuthFragment(): NavDirections = FlowGameDirections.actionGlobalAuthFragment()

    public fun actionGlobalUnexpectedErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalUnexpectedErrorFragment()

    public fun actionGlobalOnboardingGraph(): NavDirections =
        FlowGameDirections.actionGlobalOnboardingGraph()

    public fun actionGlobalGamesFragment(): NavDirections =
        FlowGameDirections.actionGlobalGamesFragment()

    public fun actionGlobalBookedErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalBookedErrorFragment()

    public fun actionGlobalAppUpdateGraph(): NavDirections =
        FlowGameDirections.actionGlobalAppUpdateGraph()

    public fun actionGlobalCloseAppFragment(): NavDirections =
        FlowGameDirections.actionGlobalCloseAppFragment()

    public fun actionGlobalServersFragment(): NavDirections =
        FlowGameDirections.actionGlobalServersFragment()
  }
}
