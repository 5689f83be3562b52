/*
 * Supplies the navigation actions reachable from the profile screen as NavDirections objects that
 * a caller hands to a NavController. Every function passes its arguments unchanged, in the same
 * order, to the function of the same name on MainGraphDirections and returns that result. The
 * destinations and argument keys are therefore defined there. Nothing is stored between calls, and
 * the functions can be called in any order.
 */
package ru.telvolin.mivivia_tv.phone.ui.profile

import androidx.navigation.NavDirections

import ru.telvolin.mivivia_tv.MainGraphDirections

/**
 * The private constructor leaves the companion object as the only way to use this class, so it is
 * never instantiated.
 */
public class ProfileFragmentDirections private constructor() {
  public companion object {
    /**
     * The five values are passed by position, so swapping two String parameters such as
     * computerName and sessionStart would still compile but deliver the wrong values to the
     * destination.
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
     * orderId is a Long while price stays a String, matching the parameter types
     * MainGraphDirections declares for this action.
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

    public fun actionGlobalLogoutDialog(): NavDirections =
        MainGraphDirections.actionGlobalLogoutDialog()

    public fun actionGlobalFinishSessionDialog(): NavDirections =
        MainGraphDirections.actionGlobalFinishSessionDialog()
  }
}
