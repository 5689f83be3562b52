/*
 * Lists the global navigation actions reachable from the unexpected error screen. Each one
 * forwards unchanged to FlowGameDirections and returns its NavDirections. This screen has no
 * action of its own with a dedicated id. The private constructor leaves the companion functions as
 * the only entry point.
 */
package ru.telvolin.mivivia_tv.common.ui

import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.FlowGameDirections

class UnexpectedErrorFragmentDirections private constructor() {
    companion object {
        fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

        fun actionGlobalPayForSteamFragment(): NavDirections =
                FlowGameDirections.actionGlobalPayForSteamFragment()

        fun actionGlobalStreamPreparationGraph(): NavDirections =
                FlowGameDirections.actionGlobalStreamPreparationGraph()

        /**
         * url and price are both String and are passed by position to FlowGameDirections, so
         * swapping them would still compile.
         */
        fun actionGlobalOrderPayGraph(
            url: String,
            orderId: Long,
            price: String
        ): NavDirections = FlowGameDirections.actionGlobalOrderPayGraph(url, orderId, price)

        fun actionGlobalInternetErrorFragment(): NavDirections =
                FlowGameDirections.actionGlobalInternetErrorFragment()

        /**
         * reviewUrl, computerName, sessionStart and sessionId are all String and are forwarded in
         * order, so reordering them here would go unnoticed by the compiler.
         */
        fun actionGlobalReviewQrLinkFragment(
            reviewUrl: String,
            computerName: String,
            sessionStart: String,
            duration: Int,
            sessionId: String
        ): NavDirections = FlowGameDirections.actionGlobalReviewQrLinkFragment(reviewUrl,
                computerName, sessionStart, duration, sessionId)

        fun actionGlobalAuthFragment(): NavDirections =
                FlowGameDirections.actionGlobalAuthFragment()

        /**
         * This set includes a route back to the unexpected error screen itself, built the same way
         * as the other actions.
         */
        fun actionGlobalUnexpectedErrorFragment(): NavDirections =
                FlowGameDirections.actionGlobalUnexpectedErrorFragment()

        fun actionGlobalOnboardingGraph(): NavDirections =
                FlowGameDirections.actionGlobalOnboardingGraph()

        fun actionGlobalGamesFragment(): NavDirections =
                FlowGameDirections.actionGlobalGamesFragment()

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
