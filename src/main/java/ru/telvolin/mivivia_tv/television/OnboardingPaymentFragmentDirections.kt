/*
 * Lists the navigation actions available from the onboarding payment screen. It offers the same
 * function names as the game-flow screens, but each one forwards to OnboardingGraphDirections
 * rather than FlowGameDirections, so the action ids and argument packing come from that class.
 * Callers use only the companion functions, since the class cannot be instantiated.
 */
package ru.telvolin.mivivia_tv.television

import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.OnboardingGraphDirections

/**
 * The private constructor keeps this a pure holder for the companion functions.
 */
class OnboardingPaymentFragmentDirections private constructor() {
    companion object {
        /**
         * Each no-argument function returns the OnboardingGraphDirections result unchanged.
         */
        fun actionGlobalMain(): NavDirections = OnboardingGraphDirections.actionGlobalMain()

        fun actionGlobalPayForSteamFragment(): NavDirections =
            OnboardingGraphDirections.actionGlobalPayForSteamFragment()

        fun actionGlobalStreamPreparationGraph(): NavDirections =
            OnboardingGraphDirections.actionGlobalStreamPreparationGraph()

        /**
         * url, orderId and price are passed through in order to OnboardingGraphDirections.
         */
        fun actionGlobalOrderPayGraph(
            url: String,
            orderId: Long,
            price: String
        ): NavDirections = OnboardingGraphDirections.actionGlobalOrderPayGraph(
            url,
            orderId,
            price
        )

        fun actionGlobalInternetErrorFragment(): NavDirections =
            OnboardingGraphDirections.actionGlobalInternetErrorFragment()

        /**
         * The five values are forwarded by position; the four String parameters can be swapped by
         * mistake without a compile error.
         */
        fun actionGlobalReviewQrLinkFragment(
            reviewUrl: String,
            computerName: String,
            sessionStart: String,
            duration: Int,
            sessionId: String
        ): NavDirections = OnboardingGraphDirections.actionGlobalReviewQrLinkFragment(
            reviewUrl, computerName, sessionStart, duration, sessionId
        )

        fun actionGlobalAuthFragment(): NavDirections =
            OnboardingGraphDirections.actionGlobalAuthFragment()

        fun actionGlobalUnexpectedErrorFragment(): NavDirections =
            OnboardingGraphDirections.actionGlobalUnexpectedErrorFragment()

        /**
         * Calls OnboardingGraphDirections for its own global onboarding action; it does not use
         * the FlowGameDirections one.
         */
        fun actionGlobalOnboardingGraph(): NavDirections =
            OnboardingGraphDirections.actionGlobalOnboardingGraph()

        fun actionGlobalGamesFragment(): NavDirections =
            OnboardingGraphDirections.actionGlobalGamesFragment()

        fun actionGlobalBookedErrorFragment(): NavDirections =
            OnboardingGraphDirections.actionGlobalBookedErrorFragment()

        fun actionGlobalAppUpdateGraph(): NavDirections =
            OnboardingGraphDirections.actionGlobalAppUpdateGraph()

        fun actionGlobalCloseAppFragment(): NavDirections =
            OnboardingGraphDirections.actionGlobalCloseAppFragment()

        /**
         * The last delegate; this class has no local actions.
         */
        fun actionGlobalServersFragment(): NavDirections =
            OnboardingGraphDirections.actionGlobalServersFragment()
    }
}
