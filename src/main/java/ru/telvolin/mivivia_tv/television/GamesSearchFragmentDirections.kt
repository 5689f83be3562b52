/*
 * Lists the navigation actions available from the game search screen. One action is defined
 * locally as an argument-free action id. All the others forward to the same-named functions in
 * FlowGameDirections, so they match the sets offered by the other game-flow screens. Only the
 * companion functions are usable, since the class cannot be instantiated.
 */
package ru.telvolin.mivivia_tv.television

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.FlowGameDirections
import ru.telvolin.mivivia_tv.R

/**
 * Instances cannot be created; the companion holds every action.
 */
class GamesSearchFragmentDirections private constructor() {
    companion object {
        /**
         * ActionOnlyNavDirections carries only the action id, with an empty argument Bundle, so
         * the target receives no arguments from this call. It is distinct from
         * actionGlobalServersFragment below, which goes through FlowGameDirections.
         */
        fun actionGamesSearchFragmentToServersFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_gamesSearchFragment_to_serversFragment)

        /**
         * From here on, every function delegates to FlowGameDirections with the same name.
         */
        fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

        fun actionGlobalPayForSteamFragment(): NavDirections =
            FlowGameDirections.actionGlobalPayForSteamFragment()

        fun actionGlobalStreamPreparationGraph(): NavDirections =
            FlowGameDirections.actionGlobalStreamPreparationGraph()

        /**
         * The three values are forwarded positionally; orderId stays a Long.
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
         * Forwarded in declared order; because four parameters are Strings, keep this call's order
         * in step with the delegate's signature.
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
         * Uses the delegate's global action, not the local action id above.
         */
        fun actionGlobalServersFragment(): NavDirections =
            FlowGameDirections.actionGlobalServersFragment()
    }
}
