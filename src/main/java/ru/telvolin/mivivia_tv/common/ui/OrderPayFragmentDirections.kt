/*
 * Provides the navigation actions available from the order payment screen as NavDirections objects
 * for a NavController. One action is local: it leads to the payment error screen and packs a
 * single timeOut flag into its arguments Bundle. Every other method forwards unchanged to the
 * matching OrderPayGraphDirections function, so those global actions share their destinations and
 * argument handling with that graph. The private constructor leaves the companion as the only way
 * in, and nothing here holds state.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.OrderPayGraphDirections

public class OrderPayFragmentDirections private constructor() {
  /**
   * Private, so callers obtain it only through the companion factory, which returns it as plain
   * NavDirections; as a data class, two instances with the same flag are equal.
   */
  private data class ActionOrderPayFragmentToPaymentErrorFragment(
    public val timeOut: Boolean = false
  ) : NavDirections {
    /**
     * Resource id of the action in the navigation graph; the NavController looks it up to find the
     * destination.
     */
    public override val actionId: Int =
        ru.telvolin.mivivia_tv.R.id.action_orderPayFragment_to_paymentErrorFragment

    /**
     * Computed anew on each read; the "timeOut" key must match what PaymentErrorFragmentArgs
     * reads, where a missing key also means false.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("timeOut", this.timeOut)
        return result
      }
  }

  public companion object {
    public fun actionOrderPayFragmentToPaymentErrorFragment(timeOut: Boolean = false):
        NavDirections = ActionOrderPayFragmentToPaymentErrorFragment(timeOut)

    public fun actionGlobalMain(): NavDirections =
        OrderPayGraphDirections.actionGlobalMain()

    public fun actionGlobalPayForSteamFragment(): NavDirections =
        OrderPayGraphDirections.actionGlobalPayForSteamFragment()

    public fun actionGlobalStreamPreparationGraph(): NavDirections =
        OrderPayGraphDirections.actionGlobalStreamPreparationGraph()

    /**
     * Forwards url, orderId and price in the same order; the destination and argument packing are
     * decided entirely by OrderPayGraphDirections.
     */
    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String
    ): NavDirections = OrderPayGraphDirections.actionGlobalOrderPayGraph(url, orderId, price)

    public fun actionGlobalInternetErrorFragment(): NavDirections =
        OrderPayGraphDirections.actionGlobalInternetErrorFragment()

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
