/*
 * Builds the NavDirections objects that the computer grid screen hands to a NavController, each
 * pairing an action id from R.id with a Bundle of arguments. Two actions belong to this screen and
 * lead to the gamepad connection and active session destinations. The rest only forward to
 * FlowGameDirections, which decides their ids and arguments. Model arguments are written as
 * Parcelable or Serializable depending on which interface the model class implements at runtime.
 * The private constructor and private data classes leave the companion factories as the only way
 * to obtain these objects.
 */
package ru.telvolin.mivivia_tv.television

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.telvolin.mivivia_tv.FlowGameDirections
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.ui.ComputerModel
import ru.telvolin.mivivia_tv.ui.GameModel

class ComputerGridFragmentDirections private constructor() {
    /**
     * computerModel is required and gameModel nullable, but both keys are always written to the
     * Bundle.
     */
    private data class ActionComputerGridFragmentToConnectionGamepadFragment(
        val computerModel: ComputerModel,
        val gameModel: GameModel?
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_computerGridFragment_to_connectionGamepadFragment

        /**
         * A custom getter, so a fresh Bundle is assembled on every read of arguments rather than
         * once at construction.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(ComputerModel::class.java)) {
                    // The cast is to non-null Parcelable because computerModel cannot be null in
                    // this action.
                    result.putParcelable("computerModel", this.computerModel as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ComputerModel::class.java)) {
                    result.putSerializable("computerModel", this.computerModel as Serializable)
                } else {
                    // This throws when arguments is read, typically during navigation, not when
                    // the direction object is created.
                    throw UnsupportedOperationException(ComputerModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
                    result.putParcelable("gameModel", this.gameModel as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
                    result.putSerializable("gameModel", this.gameModel as Serializable?)
                } else {
                    throw UnsupportedOperationException(GameModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    /**
     * Only afterCloseDirection is required; the defaults let callers omit the other three, and the
     * defaults are still written out.
     */
    private data class ActionComputerGridFragmentToActiveSessionFragment(
        val afterCloseDirection: String,
        val computerModel: ComputerModel? = null,
        val gameModel: GameModel? = null,
        val calledFromComputerScreen: Boolean = false
    ) : NavDirections {
        override val actionId: Int =
                R.id.action_computerGridFragment_to_activeSessionFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("afterCloseDirection", this.afterCloseDirection)
                // Unlike the gamepad action there is no throwing else branch: if ComputerModel
                // implemented neither interface, the "computerModel" key would simply be left out.
                if (Parcelable::class.java.isAssignableFrom(ComputerModel::class.java)) {
                    result.putParcelable("computerModel", this.computerModel as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ComputerModel::class.java)) {
                    result.putSerializable("computerModel", this.computerModel as Serializable?)
                }
                // As above, a GameModel implementing neither interface leaves "gameModel" absent
                // instead of failing.
                if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
                    result.putParcelable("gameModel", this.gameModel as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
                    result.putSerializable("gameModel", this.gameModel as Serializable?)
                }
                // Always written, so the receiver sees false whenever the caller relied on the
                // default.
                result.putBoolean("calledFromComputerScreen", this.calledFromComputerScreen)
                return result
            }
    }

    companion object {
        /**
         * The only way to build the gamepad connection direction from outside this class.
         */
        fun actionComputerGridFragmentToConnectionGamepadFragment(computerModel: ComputerModel,
                gameModel: GameModel?): NavDirections =
                ActionComputerGridFragmentToConnectionGamepadFragment(computerModel, gameModel)

        /**
         * For example, calling with only "x" yields a Bundle with afterCloseDirection "x", null
         * computerModel and gameModel, and calledFromComputerScreen false.
         */
        fun actionComputerGridFragmentToActiveSessionFragment(afterCloseDirection: String,
                computerModel: ComputerModel? = null, gameModel: GameModel? = null,
                calledFromComputerScreen: Boolean = false): NavDirections =
                ActionComputerGridFragmentToActiveSessionFragment(afterCloseDirection,
                computerModel, gameModel, calledFromComputerScreen)

        /**
         * From here on each global action returns exactly what FlowGameDirections builds, letting
         * this screen reach shared destinations through its own directions class.
         */
        fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

        fun actionGlobalPayForSteamFragment(): NavDirections =
                FlowGameDirections.actionGlobalPayForSteamFragment()

        fun actionGlobalStreamPreparationGraph(): NavDirections =
                FlowGameDirections.actionGlobalStreamPreparationGraph()

        /**
         * url, orderId and price are forwarded unchanged; any checks on them happen in
         * FlowGameDirections.
         */
        fun actionGlobalOrderPayGraph(url: String, orderId: Long, price: String): NavDirections =
                FlowGameDirections.actionGlobalOrderPayGraph(url, orderId, price)

        fun actionGlobalInternetErrorFragment(): NavDirections =
                FlowGameDirections.actionGlobalInternetErrorFragment()

        /**
         * All five review values are passed through in the same order they are received.
         */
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
