/*
 * Exposes the main graph's global navigation actions under the logout dialog's own name: every
 * function forwards its arguments, in the same order, to the same-named MainGraphDirections
 * function and returns the NavDirections it builds. Nothing is kept between calls; the caller
 * hands the result to a NavController to navigate. Because each function is a direct delegation,
 * the set of actions and their argument lists must stay in step with MainGraphDirections.
 */
package ru.telvolin.mivivia_tv.phone.ui.auth

import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.MainGraphDirections

/**
 * The private constructor leaves the companion object as the only entry point, so callers write
 * LogoutDialogDirections.actionGlobalX() without creating an instance.
 */
public class LogoutDialogDirections private constructor() {
  public companion object {
    /**
     * All five values are passed on by position, so swapping two String parameters such as
     * computerName and sessionStart would still compile but deliver each value to the wrong
     * argument.
     */
    public fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String,
    ): NavDirections = MainGraphDirections.actionGlobalReviewQrLinkFragment(reviewUrl,
        computerName, sessionStart, duration, sessionId)

    /**
     * orderId is a Long and price a String, and both go through unchanged.
     */
    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String,
    ): NavDirections = MainGraphDirections.actionGlobalOrderPayGraph(url, orderId, price)

    public fun actionGlobalPActiveSessionFragment(hash: String, computerName: String):
        NavDirections = MainGraphDirections.actionGlobalPActiveSessionFragment(hash, computerName)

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

    public fun actionGlobalLogoutDialog(): NavDirections = MainGraphDirections.actionGlobalLogoutDialog()

    public fun actionGlobalFinishSessionDialog(): NavDirections =
        MainGraphDirections.actionGlobalFinishSessionDialog()
  }
}
