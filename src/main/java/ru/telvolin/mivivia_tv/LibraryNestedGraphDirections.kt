/*
 * Exposes the global actions for the library nested graph by forwarding every call to the
 * MainGraphDirections factory of the same name, with the arguments in the same order. Both sets of
 * names therefore yield whatever MainGraphDirections returns. The private constructor leaves the
 * companion as the only entry point, and this class adds no state or checks of its own.
 */
package ru.telvolin.mivivia_tv

import androidx.navigation.NavDirections

public class LibraryNestedGraphDirections private constructor() {
  public companion object {
    /**
     * Arguments pass straight through, so an empty reviewUrl or sessionId or a zero duration
     * reaches the destination unchanged.
     */
    public fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String,
    ): NavDirections = MainGraphDirections.actionGlobalReviewQrLinkFragment(reviewUrl, computerName,
        sessionStart, duration, sessionId)

    /**
     * orderId stays a Long here, matching the FlowGameDirections version of this action.
     */
    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String,
    ): NavDirections = MainGraphDirections.actionGlobalOrderPayGraph(url, orderId, price)

    /**
     * Unlike FlowGameDirections, this set also offers the active session, sessions, profile,
     * payment methods, VPN, library and dialog actions, all of them still built by
     * MainGraphDirections.
     */
    public fun actionGlobalPActiveSessionFragment(hash: String, computerName: String): NavDirections
        = MainGraphDirections.actionGlobalPActiveSessionFragment(hash, computerName)

    public fun actionGlobalStreamPreparationGraph(): NavDirections =
        MainGraphDirections.actionGlobalStreamPreparationGraph()

    public fun actionGlobalInternetErrorFragment(): NavDirections =
        MainGraphDirections.actionGlobalInternetErrorFragment()

    public fun actionGlobalVpnFragment(): NavDirections = MainGraphDirections.actionGlobalVpnFragment()

    public fun actionGlobalAuthFragment(): NavDirections = MainGraphDirections.actionGlobalAuthFragment()

    public fun actionGlobalMain(): NavDirections = MainGraphDirections.actionGlobalMain()

    public fun actionGlobalSessionsFragment(): NavDirections =
        MainGraphDirections.actionGlobalSessionsFragment()

    public fun actionGlobalProfileFragment(): NavDirections =
        MainGraphDirections.actionGlobalProfileFragment()

    public fun actionGlobalPaymentMethodsFragment(): NavDirections =
        MainGraphDirections.actionGlobalPaymentMethodsFragment()

    public fun actionGlobalUnexpectedErrorFragment(): NavDirections =
        MainGraphDirections.actionGlobalUnexpectedErrorFragment()

    public fun actionGlobalLibraryNestedGraph(): NavDirections =
        MainGraphDirections.actionGlobalLibraryNestedGraph()

    public fun actionGlobalAppUpdateGraph(): NavDirections =
        MainGraphDirections.actionGlobalAppUpdateGraph()

    public fun actionGlobalLogoutDialog(): NavDirections =
        MainGraphDirections.actionGlobalLogoutDialog()

    public fun actionGlobalFinishSessionDialog(): NavDirections =
        MainGraphDirections.actionGlobalFinishSessionDialog()
  }
}
