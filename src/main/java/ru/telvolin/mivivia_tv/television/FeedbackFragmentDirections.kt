/*
 * Lists the navigation actions available from the feedback screen. Each function forwards to the
 * same-named function in FlowGameDirections, so the results match what the gamepad connection
 * screen gets for the same names. The class exists only as a holder for these companion functions.
 */
package ru.telvolin.mivivia_tv.television

import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.FlowGameDirections

/**
 * The private constructor means callers reach the functions only through the companion.
 */
class FeedbackFragmentDirections private constructor() {
    companion object {
        /**
         * Returns the FlowGameDirections result as is, with no extra arguments attached.
         */
        fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

        fun actionGlobalPayForSteamFragment(): NavDirections =
            FlowGameDirections.actionGlobalPayForSteamFragment()

        fun actionGlobalStreamPreparationGraph(): NavDirections =
            FlowGameDirections.actionGlobalStreamPreparationGraph()

        /**
         * Passes url, orderId and price straight through, keeping FlowGameDirections as the single
         * place that packs them.
         */
        fun actionGlobalOrderPayGraph(
            url: String,
            orderId: Long,
            price: String
        ): NavDirections = FlowGameDirections.actionGlobalOrderPayGraph(
            url,
            orderId,
            price
        )

        fun actionGlobalInternetErrorFragment(): NavDirections =
            FlowGameDirections.actionGlobalInternetErrorFragment()

        /**
         * Order matters: reviewUrl, computerName, sessionStart and sessionId share the String
         * type, so the compiler cannot catch a swapped position.
         */
        fun actionGlobalReviewQrLinkFragment(
            reviewUrl: String,
            computerName: String,
            sessionStart: String,
            duration: Int,
            sessionId: String
        ): NavDirections = FlowGameDirections.actionGlobalReviewQrLinkFragment(
            reviewUrl, computerName, sessionStart, duration, sessionId
        )

        fun actionGlobalAuthFragment(): NavDirections = FlowGameDirections.actionGlobalAuthFragment()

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

        /**
         * Like the others, this builds nothing locally and only returns the delegate's
         * NavDirections.
         */
        fun actionGlobalServersFragment(): NavDirections =
            FlowGameDirections.actionGlobalServersFragment()
    }
}
