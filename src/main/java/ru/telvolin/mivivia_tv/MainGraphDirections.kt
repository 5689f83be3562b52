/*
 * Builds the main graph's navigation actions as NavDirections values, each pairing an action id
 * from R.id with the argument Bundle that the destination reads. Actions without arguments are
 * wrapped in ActionOnlyNavDirections. The three actions that carry arguments use private data
 * classes, whose arguments getter copies each property into a Bundle under a key equal to the
 * property name. The companion functions are the only way to get these objects, and
 * MainNestedGraphDirections forwards to them, so both classes share one set of ids and keys.
 */
package ru.telvolin.mivivia_tv

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class MainGraphDirections private constructor() {
  /**
   * Equality is by value, so two directions built from the same five values compare equal and
   * share a hash code.
   */
  private data class ActionGlobalReviewQrLinkFragment(
    val reviewUrl: String,
    val computerName: String,
    val sessionStart: String,
    val duration: Int,
    val sessionId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_reviewQrLinkFragment

    /**
     * A new Bundle is built on every read, so changing a returned Bundle affects neither this
     * object nor later reads. The string keys are the only link to the destination's declared
     * arguments, so a key and its argument must be renamed together.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("reviewUrl", this.reviewUrl)
        result.putString("computerName", this.computerName)
        result.putString("sessionStart", this.sessionStart)
        // The put method fixes the stored type. Here duration is stored as an Int, and orderId
        // below as a Long, so whoever reads them must ask for the same type.
        result.putInt("duration", this.duration)
        result.putString("sessionId", this.sessionId)
        return result
      }
  }

  private data class ActionGlobalOrderPayGraph(
    val url: String,
    val orderId: Long,
    val price: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_order_pay_graph

    /**
     * For example, actionGlobalOrderPayGraph("u", 42L, "100") yields a Bundle holding url = "u",
     * orderId = 42L and price = "100", under the action id R.id.action_global_order_pay_graph.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        result.putLong("orderId", this.orderId)
        result.putString("price", this.price)
        return result
      }
  }

  /**
   * Both fields are Strings, so a caller that swaps hash and computerName still compiles, and each
   * value ends up under the other key.
   */
  private data class ActionGlobalPActiveSessionFragment(
    val hash: String,
    val computerName: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_PActiveSessionFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("hash", this.hash)
        result.putString("computerName", this.computerName)
        return result
      }
  }

  companion object {
    fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String
    ): NavDirections = ActionGlobalReviewQrLinkFragment(reviewUrl, computerName, sessionStart,
        duration, sessionId)

    fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String
    ): NavDirections = ActionGlobalOrderPayGraph(url, orderId, price)

    fun actionGlobalPActiveSessionFragment(hash: String, computerName: String): NavDirections =
        ActionGlobalPActiveSessionFragment(hash, computerName)

    /**
     * From here on the actions take no arguments. ActionOnlyNavDirections supplies only the action
     * id and an empty argument Bundle.
     */
    fun actionGlobalStreamPreparationGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_stream_preparation_graph)

    fun actionGlobalInternetErrorFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_internetErrorFragment)

    fun actionGlobalVpnFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_global_vpnFragment)

    fun actionGlobalAuthFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_authFragment)

    fun actionGlobalMain(): NavDirections = ActionOnlyNavDirections(R.id.action_global_main)

    fun actionGlobalSessionsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_sessionsFragment)

    fun actionGlobalProfileFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_profileFragment)

    fun actionGlobalPaymentMethodsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_paymentMethodsFragment)

    fun actionGlobalUnexpectedErrorFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment)

    fun actionGlobalLibraryNestedGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_library_nested_graph)

    fun actionGlobalAppUpdateGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_app_update_graph)

    fun actionGlobalLogoutDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_logoutDialog)

    fun actionGlobalFinishSessionDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_finishSessionDialog)
  }
}
