/*
 * Supplies the navigation requests for the settings screen. Two actions that take no arguments are
 * wrapped in ActionOnlyNavDirections with their fixed ids, and every global action is forwarded to
 * FlowGameDirections unchanged. No state is kept, so each call returns a new NavDirections for the
 * navigator.
 */
package ru.telvolin.mivivia_tv

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor leaves the companion as the only usable part, since no instance can be
 * created.
 */
class SettingsFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries only the id and an empty argument set, so the logout
     * destination receives no values from here.
     */
    fun actionSettingsFragment2ToLogoutFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment2_to_logoutFragment)

    /**
     * Like the logout action, this sends no arguments. The promo codes screen gets nothing but the
     * action id.
     */
    fun actionSettingsFragment2ToPromoCodesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_settingsFragment2_to_promoCodesFragment)

    /**
     * These forwarding methods match those in SessionHistoryFragmentDirections and
     * StreamPreparationGraphDirections one for one, so a change to a global action in
     * FlowGameDirections reaches all three.
     */
    public fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

    public fun actionGlobalPayForSteamFragment(): NavDirections =
        FlowGameDirections.actionGlobalPayForSteamFragment()

    public fun actionGlobalStreamPreparationGraph(): NavDirections =
        FlowGameDirections.actionGlobalStreamPreparationGraph()

    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String
    ): NavDirections = FlowGameDirections.actionGlobalOrderPayGraph(url, orderId, price)

    public fun actionGlobalInternetErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalInternetErrorFragment()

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
