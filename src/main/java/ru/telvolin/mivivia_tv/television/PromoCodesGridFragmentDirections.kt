/*
 * Offers the navigation actions available from the promo codes grid screen as companion functions.
 * Each one forwards to the FlowGameDirections function of the same name and returns its
 * NavDirections unchanged. The private constructor leaves the companion as the only way in, and no
 * state is kept, so calls may come in any order.
 */
package ru.telvolin.mivivia_tv.television

import androidx.navigation.NavDirections

import ru.telvolin.mivivia_tv.FlowGameDirections

class PromoCodesGridFragmentDirections private constructor() {
  companion object {
    fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

    fun actionGlobalPayForSteamFragment(): NavDirections =
        FlowGameDirections.actionGlobalPayForSteamFragment()

    fun actionGlobalStreamPreparationGraph(): NavDirections =
        FlowGameDirections.actionGlobalStreamPreparationGraph()

    /**
     * Arguments are forwarded in the same order, so url, orderId and price must line up with the
     * parameters FlowGameDirections expects.
     */
    fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String,
    ): NavDirections = FlowGameDirections.actionGlobalOrderPayGraph(url, orderId, price)

    fun actionGlobalInternetErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalInternetErrorFragment()

    /**
     * All five session details pass straight through, with no checks here on duration or on the
     * strings.
     */
    fun actionGlobalReviewQrLinkFragment(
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

    fun actionGlobalAuthFragment(): NavDirections = FlowGameDirections.actionGlobalAuthFragment()

    fun actionGlobalUnexpectedErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalUnexpectedErrorFragment()

    fun actionGlobalOnboardingGraph(): NavDirections =
        FlowGameDirections.actionGlobalOnboardingGraph()

    fun actionGlobalGamesFragment(): NavDirections = FlowGameDirections.actionGlobalGamesFragment()

    fun actionGlobalBookedErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalBookedErrorFragment()

    fun actionGlobalAppUpdateGraph(): NavDirections = FlowGameDirections.actionGlobalAppUpdateGraph()
  }
}
