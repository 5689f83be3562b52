/*
 * Builds the navigation requests that leave the session-history screen. Two private data classes
 * each pair a fixed action id with typed values, and they turn those values into a fresh Bundle
 * whenever the navigator reads their arguments. Only the companion's factory methods can create
 * them, and they hand them out as plain NavDirections. The other companion methods pass every
 * global action straight to FlowGameDirections, so this screen offers the same global routes
 * without holding their ids itself.
 */
package ru.telvolin.mivivia_tv

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.telvolin.mivivia_tv.ui.GameModel
import ru.telvolin.mivivia_tv.common.communication.models.DeviceStatePayload

/**
 * The private constructor means no instance can exist; callers use only the companion members.
 */
class SessionHistoryFragmentDirections private constructor() {
  /**
   * Holds the values for the move to the active-session screen. As a data class, two requests with
   * equal fields compare equal. If the caller leaves them out, gameModel, calledFromComputerScreen
   * and auto default to null, false and false.
   */
  private data class ActionSessionHistoryFragmentToActiveSessionFragment(
    val pairedDeviceState: DeviceStatePayload,
    val afterCloseDirection: String,
    val computerId: Int,
    val tariffId: Int,
    val gameModel: GameModel? = null,
    val calledFromComputerScreen: Boolean = false,
    val auto: Boolean = false
  ) : NavDirections {
    /**
     * The resource id is the same for every instance, whatever the arguments are.
     */
    override val actionId: Int = R.id.action_sessionHistoryFragment_to_activeSessionFragment

    /**
     * Each read builds a new Bundle, so changes to a returned Bundle never reach this object or
     * later reads. The string keys are the names the receiving side has to look the values up
     * under.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The active session, as actionGlobalActiveSessionFragment passes it.
        result.putSerializable("pairedDeviceState", this.pairedDeviceState)
        result.putString("afterCloseDirection", this.afterCloseDirection)
        // The storage form is chosen from GameModel's declared type, checked at run time on every
        // read. If GameModel is both Parcelable and Serializable, Parcelable wins. If it is
        // neither, no gameModel key is written at all. A null gameModel is still stored, as a null
        // value under the key.
        if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
          result.putParcelable("gameModel", this.gameModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
          result.putSerializable("gameModel", this.gameModel as Serializable?)
        }
        result.putBoolean("calledFromComputerScreen", this.calledFromComputerScreen)
        // computerId and tariffId go in as plain ints with no range check, so zero or negative
        // values pass through unchanged.
        result.putInt("computerId", this.computerId)
        result.putInt("tariffId", this.tariffId)
        result.putBoolean("auto", this.auto)
        return result
      }
  }

  /**
   * Holds the values for the move from session history to the review QR screen. All five fields
   * are required and non-null, and duration is stored as an Int with no unit conversion.
   */
  private data class ActionSessionHistoryFragmentToReviewQrLinkFragment(
    val reviewUrl: String,
    val computerName: String,
    val sessionStart: String,
    val duration: Int,
    val sessionId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_sessionHistoryFragment_to_reviewQrLinkFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("reviewUrl", this.reviewUrl)
        result.putString("computerName", this.computerName)
        result.putString("sessionStart", this.sessionStart)
        result.putInt("duration", this.duration)
        result.putString("sessionId", this.sessionId)
        return result
      }
  }

  companion object {
    /**
     * This is the only way to build the active-session action. It repeats the data class defaults,
     * so any argument left out ends up as null, false or false in the Bundle.
     */
    fun actionSessionHistoryFragmentToActiveSessionFragment(
      pairedDeviceState: DeviceStatePayload,
      afterCloseDirection: String,
      computerId: Int,
      tariffId: Int,
      gameModel: GameModel? = null,
      calledFromComputerScreen: Boolean = false,
      auto: Boolean = false
    ): NavDirections = ActionSessionHistoryFragmentToActiveSessionFragment(
        pairedDeviceState,
        afterCloseDirection,
        computerId,
        tariffId,
        gameModel,
        calledFromComputerScreen,
        auto
      )

    /**
     * Wraps the five review values without checking them, so an empty reviewUrl or sessionId is
     * passed on as it is.
     */
    fun actionSessionHistoryFragmentToReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String
    ): NavDirections = ActionSessionHistoryFragmentToReviewQrLinkFragment(
        reviewUrl,
        computerName,
        sessionStart,
        duration,
        sessionId
      )

    /**
     * From here on, each global action is forwarded unchanged to FlowGameDirections. Its id and
     * arguments therefore come from there and match what the other screen classes return for the
     * same call.
     */
    public fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

    public fun actionGlobalPayForSteamFragment(): NavDirections =
        FlowGameDirections.actionGlobalPayForSteamFragment()

    public fun actionGlobalStreamPreparationGraph(): NavDirections =
        FlowGameDirections.actionGlobalStreamPreparationGraph()

    /**
     * orderId is a Long, unlike the Int ids of the local actions. All three values are handed on
     * without checks.
     */
    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String
    ): NavDirections = FlowGameDirections.actionGlobalOrderPayGraph(url, orderId, price)

    public fun actionGlobalInternetErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalInternetErrorFragment()

    /**
     * Takes the same five values as actionSessionHistoryFragmentToReviewQrLinkFragment but routes
     * them through FlowGameDirections instead of using the local action id above.
     */
    public fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String
    ): NavDirections = FlowGameDirections.actionGlobalReviewQrLinkFragment(reviewUrl, computerName,
        sessionStart, duration, sessionId)

    public fun actionGlobalAuthFragment(): NavDirections = FlowGameDirections.actionGlobalAuthFragment()

    public fun actionGlobalUnexpectedErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalUnexpectedErrorFragment()

    public fun actionGlobalOnboardingGraph(): NavDirections =
        FlowGameDirections.actionGlobalOnboardingGraph()

    public fun actionGlobalGamesFragment(): NavDirections =
        FlowGameDirections.actionGlobalGamesFragment()

    public fun actionGlobalBookedErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalBookedErrorFragment()

    public fun actionGlobalAppUpdateGraph(): NavDirections =
        FlowGameDirections.actionGlobalAppUpdateGraph()

    public fun actionGlobalCloseAppFragment(): NavDirections =
        FlowGameDirections.actionGlobalCloseAppFragment()

    public fun actionGlobalServersFragment(): NavDirections =
        FlowGameDirections.actionGlobalServersFragment()
  }
}
