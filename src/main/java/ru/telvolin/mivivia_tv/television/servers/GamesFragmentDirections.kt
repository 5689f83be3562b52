/*
 * Holds typed navigation actions for the games grid, the only way being its companion since the
 * constructor is private. Only the grid-to-servers action is defined here, as an
 * ActionOnlyNavDirections with no arguments. Every other factory forwards to FlowGameDirections
 * with the same arguments, so changing a global action there changes it here too.
 */
package ru.telvolin.mivivia_tv.television.servers

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.telvolin.mivivia_tv.FlowGameDirections
import ru.telvolin.mivivia_tv.R

class GamesFragmentDirections private constructor() {
  companion object {
    /**
     * The only action tied to this screen; it carries no arguments.
     */
    fun actionGamesGridFragmentToServersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_gamesGridFragment_to_serversFragment)

    fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

    fun actionGlobalPayForSteamFragment(): NavDirections =
        FlowGameDirections.actionGlobalPayForSteamFragment()

    fun actionGlobalStreamPreparationGraph(): NavDirections =
        FlowGameDirections.actionGlobalStreamPreparationGraph()

    /**
     * The three values are passed on unchanged in the same order.
     */
    fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String,
    ): NavDirections = FlowGameDirections.actionGlobalOrderPayGraph(url, orderId, price)

    fun actionGlobalInternetErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalInternetErrorFragment()

    /**
     * Arguments are forwarded unchanged in the same order as FlowGameDirections expects.
     */
    fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String,
    ): NavDirections = FlowGameDirections.actionGlobalReviewQrLinkFragment(reviewUrl,
        computerName, sessionStart, duration, sessionId)

    fun actionGlobalAuthFragment(): NavDirections = FlowGameDirections.actionGlobalAuthFragment()

    fun actionGlobalUnexpectedErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalUnexpectedErrorFragment()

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
