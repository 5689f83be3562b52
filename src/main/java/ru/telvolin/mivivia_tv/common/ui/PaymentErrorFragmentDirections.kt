/*
 * Exposes the global navigation actions reachable from the payment error screen, each as a
 * NavDirections for a NavController. It defines no actions of its own: every method delegates
 * unchanged to OrderPayGraphDirections, so the action ids and argument Bundles come from that
 * graph. The private constructor leaves the companion as the only entry point, and since nothing
 * here holds state the methods can be called in any order.
 */
package ru.telvolin.mivivia_tv.common.ui

import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.OrderPayGraphDirections

public class PaymentErrorFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalMain(): NavDirections =
        OrderPayGraphDirections.actionGlobalMain()

    public fun actionGlobalPayForSteamFragment(): NavDirections =
        OrderPayGraphDirections.actionGlobalPayForSteamFragment()

    public fun actionGlobalStreamPreparationGraph(): NavDirections =
        OrderPayGraphDirections.actionGlobalStreamPreparationGraph()

    /**
     * Forwards url, orderId and price in the same order; no check is made here on their values, so
     * an empty url is passed on as is.
     */
    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String
    ): NavDirections = OrderPayGraphDirections.actionGlobalOrderPayGraph(url, orderId, price)

    public fun actionGlobalInternetErrorFragment(): NavDirections =
        OrderPayGraphDirections.actionGlobalInternetErrorFragment()

    /**
     * All five session values are forwarded positionally; swapping two of the String parameters
     * would still compile but send wrong values, so keep the order identical to
     * OrderPayGraphDirections.
     */
    public fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String
    ): NavDirections = OrderPayGraphDirections.actionGlobalReviewQrLinkFragment(reviewUrl,
        computerName, sessionStart, duration, sessionId)

    public fun actionGlobalAuthFragment(): NavDirections =
        OrderPayGraphDirections.actionGlobalAuthFragment()

    public fun actionGlobalUnexpectedErrorFragment(): NavDirections =
        OrderPayGraphDirections.actionGlobalUnexpectedErrorFragment()

    public fun actionGlobalOnboardingGraph(): NavDirections =
        OrderPayGraphDirections.actionGlobalOnboardingGraph()

    public fun actionGlobalGamesFragment(): NavDirections =
        OrderPayGraphDirections.actionGlobalGamesFragment()

    public fun actionGlobalBookedErrorFragment(): NavDirections =
        OrderPayGraphDirections.actionGlobalBookedErrorFragment()

    public fun actionGlobalAppUpdateGraph(): NavDirections =
        OrderPayGraphDirections.actionGlobalAppUpdateGraph()

    public fun actionGlobalCloseAppFragment(): NavDirections =
        OrderPayGraphDirections.actionGlobalCloseAppFragment()

    public fun actionGlobalServersFragment(): NavDirections =
        OrderPayGraphDirections.actionGlobalServersFragment()
  }
}
