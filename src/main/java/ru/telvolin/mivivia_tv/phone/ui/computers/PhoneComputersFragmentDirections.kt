/*
 * Builds NavDirections for the navigation actions available from the phone computers screen. The
 * class cannot be created, so it is used only through its companion functions. Only
 * actionComputersFragmentToOrderErrorFragment is defined here: a plain action on
 * action_computersFragment_to_orderErrorFragment. Each other function passes its arguments
 * unchanged and in order to the same-named function on LibraryNestedGraphDirections. The results
 * are meant for a NavController's navigate call.
 */
package ru.telvolin.mivivia_tv.phone.ui.computers

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.LibraryNestedGraphDirections
import ru.telvolin.mivivia_tv.R

/**
 * The private constructor leaves the companion as the only way in.
 */
class PhoneComputersFragmentDirections private constructor() {
  companion object {
    /**
     * ActionOnlyNavDirections carries only the action id with empty arguments, so the order error
     * destination gets nothing from this call.
     */
    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun actionComputersFragmentToOrderErrorFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_computersFragment_to_orderErrorFragment)

    /**
     * All five values are forwarded by position, and four of them are Strings, so swapping two of
     * them here would still compile but send the wrong values to the review screen.
     */
    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String,
    ): NavDirections = LibraryNestedGraphDirections.actionGlobalReviewQrLinkFragment(reviewUrl,
        computerName, sessionStart, duration, sessionId)

    /**
     * The order id stays a Long and the price stays a String on its way to the payment graph.
     */
    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String,
    ): NavDirections = LibraryNestedGraphDirections.actionGlobalOrderPayGraph(url, orderId, price)

    /**
     * Both parameters are Strings passed by position, so hash must stay first and computerName
     * second.
     */
    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun actionGlobalPActiveSessionFragment(hash: String, computerName: String): NavDirections {
        return LibraryNestedGraphDirections.actionGlobalPActiveSessionFragment(
            hash,
            computerName
        )
    }

    /**
     * From here on, each action takes no arguments and only forwards, so its target is set
     * entirely by LibraryNestedGraphDirections.
     */
    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun actionGlobalStreamPreparationGraph(): NavDirections =
        LibraryNestedGraphDirections.actionGlobalStreamPreparationGraph()

    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun actionGlobalInternetErrorFragment(): NavDirections =
        LibraryNestedGraphDirections.actionGlobalInternetErrorFragment()

    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun actionGlobalVpnFragment(): NavDirections =
        LibraryNestedGraphDirections.actionGlobalVpnFragment()

    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun actionGlobalAuthFragment(): NavDirections =
        LibraryNestedGraphDirections.actionGlobalAuthFragment()

    /**
     * Same forwarding as the others, for the main destination.
     */
    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun actionGlobalMain() : NavDirections = LibraryNestedGraphDirections.actionGlobalMain()

    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun actionGlobalSessionsFragment(): NavDirections =
        LibraryNestedGraphDirections.actionGlobalSessionsFragment()

    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun actionGlobalProfileFragment(): NavDirections =
        LibraryNestedGraphDirections.actionGlobalProfileFragment()

    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun actionGlobalPaymentMethodsFragment(): NavDirections =
        LibraryNestedGraphDirections.actionGlobalPaymentMethodsFragment()

    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun actionGlobalUnexpectedErrorFragment(): NavDirections =
        LibraryNestedGraphDirections.actionGlobalUnexpectedErrorFragment()

    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun actionGlobalLibraryNestedGraph(): NavDirections =
        LibraryNestedGraphDirections.actionGlobalLibraryNestedGraph()

    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun actionGlobalAppUpdateGraph(): NavDirections =
        LibraryNestedGraphDirections.actionGlobalAppUpdateGraph()

    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun actionGlobalLogoutDialog(): NavDirections =
        LibraryNestedGraphDirections.actionGlobalLogoutDialog()

    /**
     * Like every forwarder above, this compiles against LibraryNestedGraphDirections, so a global
     * action must exist there before it can be exposed from this screen.
     */
    @Suppress("CHECKSTYLE:FUNCTIONNAME")
    fun actionGlobalFinishSessionDialog(): NavDirections =
        LibraryNestedGraphDirections.actionGlobalFinishSessionDialog()
  }
}
