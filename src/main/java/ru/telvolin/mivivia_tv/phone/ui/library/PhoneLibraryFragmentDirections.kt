/*
 * Provides the navigation directions used from the library screen, pairing one locally defined
 * action that packs an optional GameModel into a Bundle with a set of global actions resolved
 * through LibraryNestedGraphDirections. Its constructor is private, and all entry points sit in
 * the companion object. The local action reuses R.id.action_gamesFragment_to_computersFragment, so
 * it goes to whatever destination that id names in the active graph.
 */
package ru.telvolin.mivivia_tv.phone.ui.library

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.telvolin.mivivia_tv.LibraryNestedGraphDirections
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.ui.GameModel

class PhoneLibraryFragmentDirections private constructor() {
  private data class ActionGamesFragmentToComputersFragment(
    public val game: GameModel?,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_gamesFragment_to_computersFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle
      get() {
        // Each call to the getter returns a new Bundle holding only the "game" entry.
        val result = Bundle()
        // GameModel's class is checked by reflection at runtime: Parcelable wins if it is
        // implemented, otherwise Serializable is used; the game itself may be null and is then put
        // as null.
        if (Parcelable::class.java.isAssignableFrom(GameModel::class.java)) {
          result.putParcelable("game", this.game as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(GameModel::class.java)) {
          result.putSerializable("game", this.game as Serializable?)
        } else {
          // This is thrown lazily from the arguments getter, so a GameModel lacking both
          // interfaces fails only when arguments is read.
          throw UnsupportedOperationException(GameModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * No validation happens here; the returned object is the private data class, typed as
     * NavDirections.
     */
    public fun actionGamesFragmentToComputersFragment(game: GameModel?): NavDirections =
        ActionGamesFragmentToComputersFragment(game)

    /**
     * From here on, every factory forwards to LibraryNestedGraphDirections with its arguments in
     * unchanged order, so any change to a global action's parameters there must be mirrored here.
     */
    public fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String,
    ): NavDirections = LibraryNestedGraphDirections.actionGlobalReviewQrLinkFragment(reviewUrl,
        computerName, sessionStart, duration, sessionId)

    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String,
    ): NavDirections = LibraryNestedGraphDirections.actionGlobalOrderPayGraph(url,
        orderId, price)

    public fun actionGlobalPActiveSessionFragment(hash: String, computerName: String):
        NavDirections = LibraryNestedGraphDirections.actionGlobalPActiveSessionFragment(hash,
        computerName)

    public fun actionGlobalStreamPreparationGraph(): NavDirections = LibraryNestedGraphDirections.actionGlobalStreamPreparationGraph()

    public fun actionGlobalInternetErrorFragment(): NavDirections = LibraryNestedGraphDirections.actionGlobalInternetErrorFragment()

    public fun actionGlobalVpnFragment(): NavDirections = LibraryNestedGraphDirections.actionGlobalVpnFragment()

    public fun actionGlobalAuthFragment(): NavDirections = LibraryNestedGraphDirections.actionGlobalAuthFragment()

    public fun actionGlobalMain(): NavDirections = LibraryNestedGraphDirections.actionGlobalMain()

    public fun actionGlobalSessionsFragment(): NavDirections = LibraryNestedGraphDirections.actionGlobalSessionsFragment()

    public fun actionGlobalProfileFragment(): NavDirections = LibraryNestedGraphDirections.actionGlobalProfileFragment()

    public fun actionGlobalPaymentMethodsFragment(): NavDirections = LibraryNestedGraphDirections.actionGlobalPaymentMethodsFragment()

    public fun actionGlobalUnexpectedErrorFragment(): NavDirections = LibraryNestedGraphDirections.actionGlobalUnexpectedErrorFragment()

    public fun actionGlobalLibraryNestedGraph(): NavDirections = LibraryNestedGraphDirections.actionGlobalLibraryNestedGraph()

    public fun actionGlobalAppUpdateGraph(): NavDirections = LibraryNestedGraphDirections.actionGlobalAppUpdateGraph()

    public fun actionGlobalLogoutDialog(): NavDirections = LibraryNestedGraphDirections.actionGlobalLogoutDialog()

    public fun actionGlobalFinishSessionDialog(): NavDirections = LibraryNestedGraphDirections.actionGlobalFinishSessionDialog()
  }
}
