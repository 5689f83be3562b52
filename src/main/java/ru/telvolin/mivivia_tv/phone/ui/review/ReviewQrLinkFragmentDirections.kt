/*
 * Lists the navigation actions reachable from the review QR link screen. One action is local and
 * is built directly from its action id. All the others pass their arguments unchanged to the
 * same-named functions on FlowGameDirections, so their destinations and argument keys are defined
 * there. The class holds no state, and its functions can be called in any order.
 */
package ru.telvolin.mivivia_tv.phone.ui.review

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.telvolin.mivivia_tv.FlowGameDirections
import ru.telvolin.mivivia_tv.R

/**
 * Only the companion object is used, because the private constructor keeps the class from being
 * instantiated.
 */
public class ReviewQrLinkFragmentDirections private constructor() {
  public companion object {
    /**
     * ActionOnlyNavDirections carries just the action id with an empty argument set, since this
     * action takes no parameters.
     */
    public fun actionReviewQrLinkFragmentToGamesGridFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_reviewQrLinkFragment_to_gamesGridFragment)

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
     * This screen can navigate to its own destination again. The five values are passed by
     * position, so their order here must match FlowGameDirections.
     */
    public fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String,
    ): NavDirections = FlowGameDirections.actionGlobalReviewQrLinkFragment(reviewUrl, computerName,
        sessionStart, duration, sessionId)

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
