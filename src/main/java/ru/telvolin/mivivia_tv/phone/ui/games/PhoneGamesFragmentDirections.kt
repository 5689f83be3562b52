/*
 * Supplies NavDirections objects for leaving the games screen. One action defined here carries an
 * optional GameModel under the bundle key "game", and every other factory forwards its arguments
 * unchanged to MainNestedGraphDirections for the matching global action. The constructor is
 * private, so callers use only the companion functions.
 */
package ru.telvolin.mivivia_tv.phone.ui.games

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.telvolin.mivivia_tv.MainNestedGraphDirections
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.ui.GameModel

class PhoneGamesFragmentDirections private constructor() {
  /**
   * Being a data class, two instances holding equal games compare equal.
   */
  private data class ActionGamesFragmentToComputersFragment(
    public val game: GameModel?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_gamesFragment_to_computersFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        // A fresh Bundle is built on every read of arguments, so changes made to one returned
        // bundle do not affect later reads.
        val result = Bundle()
        // The way the game is stored is chosen at runtime by checking which interface GameModel's
        // class implements, with Parcelable taking priority over Serializable; a null game is
        // stored as a null value under the same key.
        if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
          result.putParcelable("game", this.game as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
          result.putSerializable("game", this.game as Serializable?)
        } else {
          // This is reached only if GameModel implements neither interface, and then on every
          // access to arguments, not when the directions object is created.
          throw UnsupportedOperationException(GameModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * Wraps the game without any checks; null is accepted and passed through into the bundle.
     */
    public fun actionGamesFragmentToComputersFragment(game: GameModel?): NavDirections =
        ActionGamesFragmentToComputersFragment(game)

    /**
     * Each global action below adds no behaviour of its own and returns whatever
     * MainNestedGraphDirections builds for the same arguments in the same order.
     */
    public fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String,
    ): NavDirections = MainNestedGraphDirections.actionGlobalReviewQrLinkFragment(reviewUrl,
        computerName, sessionStart, duration, sessionId)

    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String,
    ): NavDirections = MainNestedGraphDirections.actionGlobalOrderPayGraph(url, orderId,
        price)

    public fun actionGlobalPActiveSessionFragment(hash: String, computerName: String):
        NavDirections = MainNestedGraphDirections.actionGlobalPActiveSessionFragment(hash,
        computerName)

    public fun actionGlobalStreamPreparationGraph(): NavDirections = MainNestedGraphDirections.actionGlobalStreamPreparationGraph()

    public fun actionGlobalInternetErrorFragment(): NavDirections = MainNestedGraphDirections.actionGlobalInternetErrorFragment()

    public fun actionGlobalVpnFragment(): NavDirections = MainNestedGraphDirections.actionGlobalVpnFragment()

    public fun actionGlobalAuthFragment(): NavDirections = MainNestedGraphDirections.actionGlobalAuthFragment()

    public fun actionGlobalMain(): NavDirections = MainNestedGraphDirections.actionGlobalMain()

    public fun actionGlobalSessionsFragment(): NavDirections = MainNestedGraphDirections.actionGlobalSessionsFragment()

    public fun actionGlobalProfileFragment(): NavDirections = MainNestedGraphDirections.actionGlobalProfileFragment()

    public fun actionGlobalPaymentMethodsFragment(): NavDirections = MainNestedGraphDirections.actionGlobalPaymentMethodsFragment()

    public fun actionGlobalUnexpectedErrorFragment(): NavDirections = MainNestedGraphDirections.actionGlobalUnexpectedErrorFragment()

    public fun actionGlobalLibraryNestedGraph(): NavDirections = MainNestedGraphDirections.actionGlobalLibraryNestedGraph()

    public fun actionGlobalAppUpdateGraph(): NavDirections = MainNestedGraphDirections.actionGlobalAppUpdateGraph()

    public fun actionGlobalLogoutDialog(): NavDirections = MainNestedGraphDirections.actionGlobalLogoutDialog()

    public fun actionGlobalFinishSessionDialog(): NavDirections = MainNestedGraphDirections.actionGlobalFinishSessionDialog()
  }
}
