/*
 * Gathers the navigation actions available from the stream preload screen and returns each one as
 * a NavDirections for a NavController. Two actions are specific to this screen and use action ids
 * from R.id. The remaining global actions pass straight through to
 * StreamPreparationGraphDirections with their arguments unchanged. The private constructor leaves
 * the companion functions as the only entry point.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.StreamPreparationGraphDirections

class StreamPreloadFragmentDirections private constructor() {
    /**
     * Private, so callers can reach it only through the factory below. Being a data class, two
     * instances with the same flag compare equal.
     */
    private data class ActionStreamPreloadFragmentToDisconnectionErrorFragment(
        val fatalStreamError: Boolean = false
    ) : NavDirections {
        /**
         * This id must exist as an action in the navigation graph. Otherwise navigating with this
         * direction fails at runtime.
         */
        override val actionId: Int =
                R.id.action_streamPreloadFragment_to_disconnectionErrorFragment

        override val arguments: Bundle
            @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
            get() {
                // A new Bundle is built on every read of arguments. The key "fatalStreamError"
                // must match the argument name that the destination reads.
                val result = Bundle()
                result.putBoolean("fatalStreamError", this.fatalStreamError)
                return result
            }
    }

    companion object {
        /**
         * When no argument is passed, the default false is used, so the direction carries
         * fatalStreamError=false.
         */
        fun actionStreamPreloadFragmentToDisconnectionErrorFragment(fatalStreamError: Boolean =
                false): NavDirections =
                ActionStreamPreloadFragmentToDisconnectionErrorFragment(fatalStreamError)

        /**
         * This action carries only its id and no arguments.
         */
        fun actionStreamPreloadFragmentToEndingGameFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_streamPreloadFragment_to_endingGameFragment)

        /**
         * From here on, each global action returns whatever StreamPreparationGraphDirections
         * builds, so any change to those actions shows up here too.
         */
        fun actionGlobalMain(): NavDirections =
                StreamPreparationGraphDirections.actionGlobalMain()

        fun actionGlobalPayForSteamFragment(): NavDirections =
                StreamPreparationGraphDirections.actionGlobalPayForSteamFragment()

        fun actionGlobalStreamPreparationGraph(): NavDirections =
                StreamPreparationGraphDirections.actionGlobalStreamPreparationGraph()

        /**
         * url and price are both String and are passed by position, so swapping them would still
         * compile.
         */
        fun actionGlobalOrderPayGraph(
            url: String,
            orderId: Long,
            price: String
        ): NavDirections = StreamPreparationGraphDirections.actionGlobalOrderPayGraph(url, orderId,
                price)

        fun actionGlobalInternetErrorFragment(): NavDirections =
                StreamPreparationGraphDirections.actionGlobalInternetErrorFragment()

        /**
         * Three of these parameters are String and are forwarded by position, so the argument
         * order must stay the same as in StreamPreparationGraphDirections.
         */
        fun actionGlobalReviewQrLinkFragment(
            reviewUrl: String,
            computerName: String,
            sessionStart: String,
            duration: Int,
            sessionId: String
        ): NavDirections = StreamPreparationGraphDirections.actionGlobalReviewQrLinkFragment(
                reviewUrl, computerName, sessionStart, duration, sessionId)

        fun actionGlobalAuthFragment(): NavDirections =
                StreamPreparationGraphDirections.actionGlobalAuthFragment()

        fun actionGlobalUnexpectedErrorFragment(): NavDirections =
                StreamPreparationGraphDirections.actionGlobalUnexpectedErrorFragment()

        fun actionGlobalOnboardingGraph(): NavDirections =
                StreamPreparationGraphDirections.actionGlobalOnboardingGraph()

        fun actionGlobalGamesFragment(): NavDirections =
                StreamPreparationGraphDirections.actionGlobalGamesFragment()

        fun actionGlobalBookedErrorFragment(): NavDirections =
                StreamPreparationGraphDirections.actionGlobalBookedErrorFragment()

        fun actionGlobalAppUpdateGraph(): NavDirections =
                StreamPreparationGraphDirections.actionGlobalAppUpdateGraph()

        fun actionGlobalCloseAppFragment(): NavDirections =
                StreamPreparationGraphDirections.actionGlobalCloseAppFragment()

        fun actionGlobalServersFragment(): NavDirections =
                StreamPreparationGraphDirections.actionGlobalServersFragment()
    }
}
