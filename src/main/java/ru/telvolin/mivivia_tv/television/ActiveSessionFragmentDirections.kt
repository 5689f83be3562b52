/*
 * Builds navigation requests for the active-session screen. Two private data classes pack typed
 * arguments into a Bundle under fixed keys, and companion factory functions return them, or an
 * argument-free action, as NavDirections. The global actions are passed straight to
 * FlowGameDirections with their arguments unchanged, so all of them can be reached from this one
 * object. A caller picks a factory and hands the result to a NavController, which reads actionId
 * and arguments.
 */
package ru.telvolin.mivivia_tv.television

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.telvolin.mivivia_tv.FlowGameDirections
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.ui.GameModel

/**
 * The private constructor means no instances are ever made; callers use only the companion
 * functions.
 */
class ActiveSessionFragmentDirections private constructor() {
  /**
   * As a data class, two requests with equal gameModel, computerId, tariffId and auto compare
   * equal.
   */
  private data class ActionActiveSessionFragmentToConnectionGamepadFragment(
    val gameModel: GameModel?,
    val computerId: Int,
    val tariffId: Int,
    val auto: Boolean
  ) : NavDirections {
    override val actionId: Int = R.id.action_activeSessionFragment_to_connectionGamepadFragment

    /**
     * A new Bundle is built on every read. The keys must match the argument names the destination
     * declares, or the destination will not find the values.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // The branch is chosen from the GameModel type at run time, not from the value. A null
        // gameModel therefore still takes the Parcelable or Serializable branch and is stored as
        // null.
        if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
          result.putParcelable("gameModel", this.gameModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
          result.putSerializable("gameModel", this.gameModel as Serializable?)
        } else {
          // This is thrown only when arguments is read, not when the request is created, and only
          // if GameModel is neither Parcelable nor Serializable.
          throw UnsupportedOperationException(GameModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // For example, (null, 7, 3, true) gives gameModel=null, computerId=7, tariffId=3 and
        // auto=true.
        result.putInt("computerId", this.computerId)
        result.putInt("tariffId", this.tariffId)
        result.putBoolean("auto", this.auto)
        return result
      }
  }

  private data class ActionActiveSessionFragmentToReviewQrLinkFragment(
    val reviewUrl: String,
    val computerName: String,
    val sessionStart: String,
    val duration: Int,
    val sessionId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_activeSessionFragment_to_reviewQrLinkFragment

    /**
     * The Strings and the Int need no type check, so all five values are stored exactly as given.
     */
    override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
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
     * ActionOnlyNavDirections carries the action id with an empty argument Bundle.
     */
    public fun actionActiveSessionFragmentToGamesGridFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_activeSessionFragment_to_gamesGridFragment)

    public fun actionActiveSessionFragmentToConnectionGamepadFragment(
      gameModel: GameModel?,
      computerId: Int,
      tariffId: Int,
      auto: Boolean
    ): NavDirections = ActionActiveSessionFragmentToConnectionGamepadFragment(gameModel, computerId,
        tariffId, auto)

    /**
     * It takes the same parameters as actionGlobalReviewQrLinkFragment but uses this screen's own
     * action id instead of the global one.
     */
    public fun actionActiveSessionFragmentToReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String
    ): NavDirections = ActionActiveSessionFragmentToReviewQrLinkFragment(reviewUrl, computerName,
        sessionStart, duration, sessionId)

    /**
     * From here on, each function delegates to FlowGameDirections with the same arguments, so
     * changes to these actions belong there.
     */
    public fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

    public fun actionGlobalPayForSteamFragment(): NavDirections =
        FlowGameDirections.actionGlobalPayForSteamFragment()

    public fun actionGlobalStreamPreparationGraph(): NavDirections =
        FlowGameDirections.actionGlobalStreamPreparationGraph()

    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String
    ): NavDirections = FlowGameDirections.actionGlobalOrderPayGraph(url, orderId, price)

    public fun actionGlobalInternetErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalInternetErrorFragment()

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
