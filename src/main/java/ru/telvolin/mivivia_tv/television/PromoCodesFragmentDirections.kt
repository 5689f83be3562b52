/*
 * Gives the promo codes screen its navigation routes, each returned as a NavDirections value for a
 * NavController. No route is built locally. Each function hands its parameters to the matching
 * FlowGameDirections function and returns that value, so changing a route means changing
 * FlowGameDirections. Nothing is stored, so the order of calls has no effect.
 */
package ru.telvolin.mivivia_tv.television

import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.FlowGameDirections

/**
 * The private constructor prevents instances; the routes are reached only through the companion on
 * the class name.
 */
public class PromoCodesFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

    public fun actionGlobalPayForSteamFragment(): NavDirections =
        FlowGameDirections.actionGlobalPayForSteamFragment()

    public fun actionGlobalStreamPreparationGraph(): NavDirections =
        FlowGameDirections.actionGlobalStreamPreparationGraph()

    /**
     * The three parameters go to FlowGameDirections unchanged and by position; url and price are
     * both Strings, so a caller that mixes them up still compiles.
     */
    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String,
    ): NavDirections = FlowGameDirections.actionGlobalOrderPayGraph(url, orderId, price)

    public fun actionGlobalInternetErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalInternetErrorFragment()

    public fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String,
    ): NavDirections = FlowGameDirections.actionGlobalReviewQrLinkFragment(
        reviewUrl,
        computerName,
        sessionStart,
        duration,
        sessionId
    )

    public fun actionGlobalAuthFragment(): NavDirections =
        FlowGameDirections.actionGlobalAuthFragment()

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
