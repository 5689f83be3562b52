/*
 * Offers the global navigation actions for this screen, each delegating to FlowGameDirections
 * rather than StreamPreparationGraphDirections, so the destinations and arguments follow that
 * graph's definitions. The private constructor leaves the companion functions as the only way in.
 * Of these actions, only order pay and review QR link take parameters, and both forward them
 * unchanged and in order.
 */
package ru.telvolin.mivivia_tv.common.ui

import androidx.annotation.NonNull
import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.FlowGameDirections

class InternetErrorFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

    public fun actionGlobalPayForSteamFragment(): NavDirections =
        FlowGameDirections.actionGlobalPayForSteamFragment()

    public fun actionGlobalStreamPreparationGraph(): NavDirections =
        FlowGameDirections.actionGlobalStreamPreparationGraph()

    public fun actionGlobalOrderPayGraph(
      @NonNull url: String,
      orderId: Long,
      @NonNull price: String
    ): NavDirections = FlowGameDirections.actionGlobalOrderPayGraph(url, orderId, price)

    public fun actionGlobalInternetErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalInternetErrorFragment()

    /**
     * The first three Strings are positional, so swapping them compiles yet routes the values to
     * the wrong arguments. duration is an Int, and sessionId follows it.
     */
    public fun actionGlobalReviewQrLinkFragment(
      @NonNull reviewUrl: String,
      @NonNull computerName: String,
      @NonNull sessionStart: String,
      duration: Int,
      @NonNull sessionId: String
    ): NavDirections =
        FlowGameDirections.actionGlobalReviewQrLinkFragment(reviewUrl, computerName, sessionStart,
        duration, sessionId)

    public fun actionGlobalAuthFragment(): NavDirections = FlowGameDirections.actionGlobalAuthFragment()

    public fun actionGlobalUnexpectedErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalUnexpectedErrorFragment()

    public fun actionGlobalOnboardingGraph(): NavDirections =
        FlowGameDirections.actionGlobalOnboardingGraph()

    public fun actionGlobalGamesFragment(): NavDirections = FlowGameDirections.actionGlobalGamesFragment()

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
