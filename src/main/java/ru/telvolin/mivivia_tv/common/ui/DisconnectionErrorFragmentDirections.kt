/*
 * Lists the global navigation actions reachable from this screen, each forwarding unchanged to
 * StreamPreparationGraphDirections, so destinations and argument handling come from that graph.
 * Callers use the companion functions only, since the private constructor blocks instances. Just
 * two actions take arguments, order pay and review QR link, and they pass them through in the same
 * order; the others take none and return the target's NavDirections directly.
 */
package ru.telvolin.mivivia_tv.common.ui

import androidx.annotation.NonNull
import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.StreamPreparationGraphDirections

class DisconnectionErrorFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalMain(): NavDirections =
        StreamPreparationGraphDirections.actionGlobalMain()

    public fun actionGlobalPayForSteamFragment(): NavDirections =
        StreamPreparationGraphDirections.actionGlobalPayForSteamFragment()

    public fun actionGlobalStreamPreparationGraph(): NavDirections =
        StreamPreparationGraphDirections.actionGlobalStreamPreparationGraph()

    public fun actionGlobalOrderPayGraph(
      @NonNull url: String,
      orderId: Long,
      @NonNull price: String
    ): NavDirections =
        StreamPreparationGraphDirections.actionGlobalOrderPayGraph(url, orderId, price)

    public fun actionGlobalInternetErrorFragment(): NavDirections =
        StreamPreparationGraphDirections.actionGlobalInternetErrorFragment()

    /**
     * The three leading String parameters are forwarded by position, so swapping any two still
     * compiles but delivers the values to the wrong arguments. duration is the only number, and
     * sessionId comes last.
     */
    public fun actionGlobalReviewQrLinkFragment(
      @NonNull reviewUrl: String,
      @NonNull computerName: String,
      @NonNull sessionStart: String,
      duration: Int,
      @NonNull sessionId: String
    ): NavDirections =
        StreamPreparationGraphDirections.actionGlobalReviewQrLinkFragment(reviewUrl, computerName,
        sessionStart, duration, sessionId)

    public fun actionGlobalAuthFragment(): NavDirections =
        StreamPreparationGraphDirections.actionGlobalAuthFragment()

    public fun actionGlobalUnexpectedErrorFragment(): NavDirections =
        StreamPreparationGraphDirections.actionGlobalUnexpectedErrorFragment()

    public fun actionGlobalOnboardingGraph(): NavDirections =
        StreamPreparationGraphDirections.actionGlobalOnboardingGraph()

    public fun actionGlobalGamesFragment(): NavDirections =
        StreamPreparationGraphDirections.actionGlobalGamesFragment()

    public fun actionGlobalBookedErrorFragment(): NavDirections =
        StreamPreparationGraphDirections.actionGlobalBookedErrorFragment()

    public fun actionGlobalAppUpdateGraph(): NavDirections =
        StreamPreparationGraphDirections.actionGlobalAppUpdateGraph()

    public fun actionGlobalCloseAppFragment(): NavDirections =
        StreamPreparationGraphDirections.actionGlobalCloseAppFragment()

    public fun actionGlobalServersFragment(): NavDirections =
        StreamPreparationGraphDirections.actionGlobalServersFragment()
  }
}
