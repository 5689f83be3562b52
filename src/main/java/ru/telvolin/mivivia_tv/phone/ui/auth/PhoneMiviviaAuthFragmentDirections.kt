/*
 * Gives the phone authorization screen a set of global navigation actions, each a one-line
 * delegation to the same-named function in MainGraphDirections that passes its arguments through
 * in the declared order and returns the resulting NavDirections. No state is stored. The functions
 * match LogoutDialogDirections one for one, so a change to a global action in the main graph has
 * to be made in both places.
 */
package ru.telvolin.mivivia_tv.phone.ui.auth

import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.MainGraphDirections

/**
 * Never instantiated: the constructor is private and every entry point lives in the companion
 * object.
 */
public class PhoneMiviviaAuthFragmentDirections private constructor() {
  public companion object {
    /**
     * Three of the five parameters are Strings passed by position, so their order must match
     * MainGraphDirections.actionGlobalReviewQrLinkFragment; duration is the only Int.
     */
    public fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String,
    ): NavDirections = MainGraphDirections.actionGlobalReviewQrLinkFragment(reviewUrl,
        computerName, sessionStart, duration, sessionId)

    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String,
    ): NavDirections = MainGraphDirections.actionGlobalOrderPayGraph(url, orderId, price)

    /**
     * hash and computerName are both Strings and are forwarded in this order, so swapping them
     * would not be caught at compile time.
     */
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
