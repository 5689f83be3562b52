/*
 * Builds the NavDirections objects used to navigate away from the servers screen. Two private data
 * classes hold the arguments for the active-session and gamepad-connection actions and pack them
 * into a fresh Bundle each time arguments is read. The companion's factory methods are the only
 * way to get these objects, because the outer constructor is private. The remaining companion
 * methods pass straight through to FlowGameDirections, so global actions can be issued from this
 * screen too.
 */
package ru.telvolin.mivivia_tv.television.servers

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.telvolin.mivivia_tv.FlowGameDirections
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.ui.GameModel

/**
 * The private constructor means this class is never instantiated and serves only as a namespace
 * for its companion.
 */
class ServersFragmentDirections private constructor() {
  /**
   * The defaults here match those of the companion factory, so omitted arguments end up as a null
   * gameModel and two false flags.
   */
  private data class ActionServersFragmentToActiveSessionFragment(
    public val afterCloseDirection: String,
    public val computerId: Int,
    public val tariffId: Int,
    public val gameModel: GameModel? = null,
    public val calledFromComputerScreen: Boolean = false,
    public val auto: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = R.id.action_serversFragment_to_activeSessionFragment

    public override val arguments: Bundle
      /**
       * A new Bundle is built on every read, so changes to one returned Bundle do not affect later
       * reads.
       */
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        result.putString("afterCloseDirection", this.afterCloseDirection)
        // The branch depends on GameModel's class, not on the value, so a null gameModel is still
        // written under its key. If GameModel is neither Parcelable nor Serializable, no gameModel
        // entry is written at all.
        if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
          result.putParcelable("gameModel", this.gameModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
          result.putSerializable("gameModel", this.gameModel as Serializable?)
        }
        result.putBoolean("calledFromComputerScreen", this.calledFromComputerScreen)
        result.putInt("computerId", this.computerId)
        result.putInt("tariffId", this.tariffId)
        result.putBoolean("auto", this.auto)
        return result
      }
  }

  /**
   * Unlike the active-session action, every argument here is required, although gameModel may
   * still be null.
   */
  private data class ActionServersFragmentToConnectionGamepadFragment(
    public val gameModel: GameModel?,
    public val computerId: Int,
    public val tariffId: Int,
    public val auto: Boolean
  ) : NavDirections {
    public override val actionId: Int = R.id.action_serversFragment_to_connectionGamepadFragment

    public override val arguments: Bundle
      @SuppressWarnings("CheckResult")
      get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
          result.putParcelable("gameModel", this.gameModel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
          result.putSerializable("gameModel", this.gameModel as Serializable?)
        } else {
          // Because of this throw, a GameModel class that is neither Parcelable nor Serializable
          // makes reading arguments fail, so the failure surfaces only when navigation actually
          // happens.
          throw UnsupportedOperationException(GameModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putInt("computerId", this.computerId)
        result.putInt("tariffId", this.tariffId)
        result.putBoolean("auto", this.auto)
        return result
      }
  }

  public companion object {
    /**
     * For example, actionServersFragmentToActiveSessionFragment("x", 5, 2) gives computerId 5,
     * tariffId 2, a null gameModel, and false for both calledFromComputerScreen and auto.
     */
    public fun actionServersFragmentToActiveSessionFragment(
      afterCloseDirection: String,
      computerId: Int,
      tariffId: Int,
      gameModel: GameModel? = null,
      calledFromComputerScreen: Boolean = false,
      auto: Boolean = false
    ): NavDirections =
        ActionServersFragmentToActiveSessionFragment(afterCloseDirection, computerId, tariffId,
            gameModel, calledFromComputerScreen, auto)

    public fun actionServersFragmentToConnectionGamepadFragment(
      gameModel: GameModel?,
      computerId: Int,
      tariffId: Int,
      auto: Boolean
    ): NavDirections =
        ActionServersFragmentToConnectionGamepadFragment(gameModel, computerId, tariffId, auto)

    public fun actionGlobalMain(): NavDirections = FlowGameDirections.actionGlobalMain()

    public fun actionGlobalPayForSteamFragment(): NavDirections =
        FlowGameDirections.actionGlobalPayForSteamFragment()

    public fun actionGlobalStreamPreparationGraph(): NavDirections =
        FlowGameDirections.actionGlobalStreamPreparationGraph()

    /**
     * Forwards url, orderId and price unchanged. The returned direction comes entirely from
     * FlowGameDirections.
     */
    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String
    ): NavDirections = FlowGameDirections.actionGlobalOrderPayGraph(url, orderId, price)

    public fun actionGlobalInternetErrorFragment(): NavDirections =
        FlowGameDirections.actionGlobalInternetErrorFragment()

    /**
     * The five review arguments are passed through in the same order they are received.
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
