/*
 * Lists the global navigation actions reachable from the VPN screen, each forwarding to
 * MainGraphDirections. Its set differs from the stream preload and unexpected error lists. It adds
 * sessions, profile, payment methods, the library graph, an active session screen and two dialogs.
 * It has no games, servers, onboarding, booked error, close app or Steam payment action. The
 * private constructor leaves the companion functions as the only entry point.
 */
package ru.telvolin.mivivia_tv.common.ui

import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.MainGraphDirections

class VpnFragmentDirections private constructor() {
    companion object {
        /**
         * Arguments are forwarded by position. Most of them are String, so the compiler cannot
         * catch a swapped pair.
         */
        fun actionGlobalReviewQrLinkFragment(
            reviewUrl: String,
            computerName: String,
            sessionStart: String,
            duration: Int,
            sessionId: String
        ): NavDirections = MainGraphDirections.actionGlobalReviewQrLinkFragment(reviewUrl,
                computerName, sessionStart, duration, sessionId)

        /**
         * url and price are both String, so their order must match MainGraphDirections.
         */
        fun actionGlobalOrderPayGraph(
            url: String,
            orderId: Long,
            price: String
        ): NavDirections = MainGraphDirections.actionGlobalOrderPayGraph(url, orderId, price)

        /**
         * hash comes first and computerName second, both String, so the compiler would not catch a
         * swap.
         */
        fun actionGlobalPActiveSessionFragment(hash: String, computerName: String):
                NavDirections = MainGraphDirections.actionGlobalPActiveSessionFragment(hash,
                computerName)

        fun actionGlobalStreamPreparationGraph(): NavDirections =
                MainGraphDirections.actionGlobalStreamPreparationGraph()

        fun actionGlobalInternetErrorFragment(): NavDirections =
                MainGraphDirections.actionGlobalInternetErrorFragment()

        /**
         * This set includes an action back to the VPN screen itself, built like the others.
         */
        fun actionGlobalVpnFragment(): NavDirections =
                MainGraphDirections.actionGlobalVpnFragment()

        fun actionGlobalAuthFragment(): NavDirections =
                MainGraphDirections.actionGlobalAuthFragment()

        fun actionGlobalMain(): NavDirections = MainGraphDirections.actionGlobalMain()

        fun actionGlobalSessionsFragment(): NavDirections =
                MainGraphDirections.actionGlobalSessionsFragment()

        fun actionGlobalProfileFragment(): NavDirections =
                MainGraphDirections.actionGlobalProfileFragment()

        fun actionGlobalPaymentMethodsFragment(): NavDirections =
                MainGraphDirections.actionGlobalPaymentMethodsFragment()

        fun actionGlobalUnexpectedErrorFragment(): NavDirections =
                MainGraphDirections.actionGlobalUnexpectedErrorFragment()

        fun actionGlobalLibraryNestedGraph(): NavDirections =
                MainGraphDirections.actionGlobalLibraryNestedGraph()

        fun actionGlobalAppUpdateGraph(): NavDirections =
                MainGraphDirections.actionGlobalAppUpdateGraph()

        /**
         * The logout dialog and the finish session dialog are reached through ordinary navigation
         * actions, in the same way as full screens.
         */
        fun actionGlobalLogoutDialog(): NavDirections =
                MainGraphDirections.actionGlobalLogoutDialog()

        fun actionGlobalFinishSessionDialog(): NavDirections =
                MainGraphDirections.actionGlobalFinishSessionDialog()
    }
}
