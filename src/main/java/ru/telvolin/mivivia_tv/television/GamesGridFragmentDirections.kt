/*
 * Supplies the NavDirections for the games grid screen: one local action to the computer grid that
 * carries the chosen game, plus global actions forwarded to FlowGameDirections. The "game" key
 * written here is the key ComputerGridFragmentArgs reads back, using the same Parcelable-first,
 * Serializable-second choice. Changing the key name or the interfaces GameModel implements
 * therefore has to be matched on both sides, or the receiving screen throws on a missing key.
 */
package ru.telvolin.mivivia_tv.television

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.telvolin.mivivia_tv.FlowGameDirections
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.ui.GameModel

class GamesGridFragmentDirections private constructor() {
    /**
     * The game may be null; null is still put under "game", so the receiving fromBundle finds the
     * key and yields a null game instead of throwing.
     */
    private data class ActionGamesGridFragmentToComputerGridFragment(
        val game: GameModel?
    ) : NavDirections {
        override val actionId: Int = R.id.action_gamesGridFragment_to_computerGridFragment

        /**
         * Recomputed on each read, producing a new Bundle every time.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is preferred when GameModel implements both interfaces, matching the
                // order the receiving side checks.
                if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
                    result.putParcelable("game", this.game as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
                    result.putSerializable("game", this.game as Serializable?)
                } else {
                    // The failure surfaces when arguments is read during navigation, not when the
                    // direction is created.
                    throw UnsupportedOperationException(GameModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun actionGamesGridFragmentToComputerGridFragment(game: GameModel?): NavDirections =
                ActionGamesGridFragmentToComputerGridFragment(game)

        /**
         * The remaining factories only delegate to FlowGameDirections, so their action ids and
         * argument keys are defined there.
         */
        fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

        fun actionGlobalPayForSteamFragment(): NavDirections =
                FlowGameDirections.actionGlobalPayForSteamFragment()

        fun actionGlobalStreamPreparationGraph(): NavDirections =
                FlowGameDirections.actionGlobalStreamPreparationGraph()

        fun actionGlobalOrderPayGraph(url: String, orderId: Long, price: String): NavDirections =
                FlowGameDirections.actionGlobalOrderPayGraph(url, orderId, price)

        fun actionGlobalInternetErrorFragment(): NavDirections =
                FlowGameDirections.actionGlobalInternetErrorFragment()

        fun actionGlobalReviewQrLinkFragment(reviewUrl: String, computerName: String,
                sessionStart: String, duration: Int, sessionId: String): NavDirections =
                FlowGameDirections.actionGlobalReviewQrLinkFragment(reviewUrl, computerName,
                        sessionStart, duration, sessionId)

        fun actionGlobalAuthFragment(): NavDirections =
                FlowGameDirections.actionGlobalAuthFragment()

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
    }
}
