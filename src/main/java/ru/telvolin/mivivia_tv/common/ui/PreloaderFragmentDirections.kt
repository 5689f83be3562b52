/*
 * Exposes the global navigation actions reachable from the preloader screen as NavDirections for a
 * NavController. It offers the same action list as the payment error screen, but each method
 * delegates to FlowGameDirections instead of OrderPayGraphDirections, so the action ids and
 * argument Bundles come from that graph. The private constructor leaves the companion as the only
 * entry point, and nothing here keeps state.
 */
package ru.telvolin.mivivia_tv.common.ui

import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.FlowGameDirections

public class PreloaderFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalMain(): NavDirections =
        FlowGameDirections.actionGlobalMain()

    public fun actionGlobalPayForSteamFragment(): NavDirections =
        FlowGameDirections.actionGlobalPayForSteamFragment()

    public fun actionGlobalStreamPreparationGraph(): NavDirections =
        FlowGameDirections.actionGlobalStreamPreparationGraph()

    /**
     * The three payment arguments are forwarded untouched and in order to FlowGameDirections, with
     * no checks on their values.
     */
    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String
    ): NavDirections = FlowGameDirections.actionGlobalOrderPayGraph(url, orderId, price)

    public fun actionGlobalInternetErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalInternetErrorFragment()

    /**
     * reviewUrl, computerName, sessionStart and sessionId are all Strings passed positionally, so
     * their order must match FlowGameDirections; duration is the only Int.
     */
    public fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String
    ): NavDirections = FlowGameDirections.actionGlobalReviewQrLinkFragment(reviewUrl, computerName,
        sessionStart, duration, sessionId)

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
