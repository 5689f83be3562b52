/*
 * Gathers the navigation actions available from the gamepad connection screen. Every function
 * forwards to the same-named function in FlowGameDirections and returns its NavDirections
 * unchanged, so destinations and argument handling are defined there. Callers use the companion
 * functions only, because the class cannot be instantiated.
 */
package ru.telvolin.mivivia_tv.television

import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.FlowGameDirections

/**
 * The private constructor leaves the companion as the only entry point.
 */
class ConnectionGamepadFragmentDirections private constructor() {
    companion object {
        /**
         * Each no-argument function returns whatever FlowGameDirections builds for the action of
         * the same name.
         */
        fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

        fun actionGlobalPayForSteamFragment(): NavDirections =
            FlowGameDirections.actionGlobalPayForSteamFragment()

        fun actionGlobalStreamPreparationGraph(): NavDirections =
            FlowGameDirections.actionGlobalStreamPreparationGraph()

        /**
         * The arguments are forwarded in the same order; orderId is a Long while url and price are
         * Strings.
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
         * Four of the five parameters are Strings and are forwarded by position, so reordering
         * them in either signature would still compile but would swap their values.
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

        fun actionGlobalGamesFragment(): NavDirections = FlowGameDirections.actionGlobalGamesFragment()

        fun actionGlobalBookedErrorFragment(): NavDirections =
            FlowGameDirections.actionGlobalBookedErrorFragment()

        fun actionGlobalAppUpdateGraph(): NavDirections = FlowGameDirections.actionGlobalAppUpdateGraph()

        fun actionGlobalCloseAppFragment(): NavDirections = FlowGameDirections.actionGlobalCloseAppFragment()

        /**
         * Ends the list of global actions; this screen defines no local actions of its own.
         */
        fun actionGlobalServersFragment(): NavDirections = FlowGameDirections.actionGlobalServersFragment()
    }
}
