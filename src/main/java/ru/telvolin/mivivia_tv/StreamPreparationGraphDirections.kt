/*
 * Exposes, for the stream-preparation graph, the same global actions the other screen classes
 * forward. Each method passes its arguments to FlowGameDirections and returns the result without
 * change. There are no local actions and no state, so what each call yields is decided in
 * FlowGameDirections.
 */
package ru.telvolin.mivivia_tv

import androidx.navigation.NavDirections

/**
 * The private constructor blocks instances, so only the companion methods are reachable.
 */
public class StreamPreparationGraphDirections private constructor() {
  public companion object {
    public fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

    public fun actionGlobalPayForSteamFragment(): NavDirections =
        FlowGameDirections.actionGlobalPayForSteamFragment()

    public fun actionGlobalStreamPreparationGraph(): NavDirections =
        FlowGameDirections.actionGlobalStreamPreparationGraph()

    /**
     * url, orderId and price are handed over untouched, so an empty url or price is not caught
     * here.
     */
    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String
    ): NavDirections = FlowGameDirections.actionGlobalOrderPayGraph(url, orderId, price)

    public fun actionGlobalInternetErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalInternetErrorFragment()

    /**
     * This has the same signature and target as the global review action in the other screen
     * classes, so callers can switch between them without changing arguments.
     */
    public fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String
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
