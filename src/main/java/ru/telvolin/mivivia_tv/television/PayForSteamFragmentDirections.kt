/*
 * Gives the pay-for-steam screen its navigation routes, each returned as a NavDirections value for
 * a NavController. The class defines no route of its own. Every function forwards its call and
 * parameters to FlowGameDirections and returns that result, so the ids and argument handling come
 * from there. No state is kept, so the calls can be made in any order.
 */
package ru.telvolin.mivivia_tv.television

import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.FlowGameDirections

/**
 * The private constructor means the class has no instances; callers use the companion functions
 * through the class name.
 */
public class PayForSteamFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

    public fun actionGlobalPayForSteamFragment(): NavDirections =
        FlowGameDirections.actionGlobalPayForSteamFragment()

    public fun actionGlobalStreamPreparationGraph(): NavDirections =
        FlowGameDirections.actionGlobalStreamPreparationGraph()

    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String,
    ): NavDirections = FlowGameDirections.actionGlobalOrderPayGraph(url, orderId, price)

    public fun actionGlobalInternetErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalInternetErrorFragment()

    /**
     * Parameters pass to FlowGameDirections in the same positions. reviewUrl, computerName,
     * sessionStart and sessionId are all Strings, so a wrong order would compile yet send
     * mislabelled values.
     */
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
