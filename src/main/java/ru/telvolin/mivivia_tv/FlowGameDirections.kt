/*
 * Builds the navigation directions for this flow's global actions, and the companion's factory
 * methods are the only way to get them: the outer class has a private constructor and the two
 * classes that carry arguments are private. An action without arguments is wrapped in
 * ActionOnlyNavDirections holding just its action id. The two actions that take arguments return a
 * private data class, which turns its fields into a Bundle when the navigation library reads its
 * arguments.
 */
package ru.telvolin.mivivia_tv

import android.os.Bundle

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class FlowGameDirections private constructor() {
  /**
   * Because this is a data class, two instances with the same url, orderId and price compare
   * equal.
   */
  private data class ActionGlobalOrderPayGraph(
    val url: String,
    val orderId: Long,
    val price: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_order_pay_graph

    /**
     * A new Bundle is built on every read, so a caller that changes it leaves these fields
     * untouched; the key strings must match the argument names the destination reads, or that
     * argument arrives empty.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("url", this.url)
        // orderId is stored with putLong, so it must be read back as a long; reading it with
        // getInt returns the default instead.
        result.putLong("orderId", this.orderId)
        result.putString("price", this.price)
        return result
      }
  }

  private data class ActionGlobalReviewQrLinkFragment(
    val reviewUrl: String,
    val computerName: String,
    val sessionStart: String,
    val duration: Int,
    val sessionId: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_global_reviewQrLinkFragment

    /**
     * Like the pay graph action, this builds a new Bundle on each read: duration is stored as an
     * int and the other four fields as strings under their own names.
     */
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
    fun actionGlobalMain(): NavDirections = ActionOnlyNavDirections(R.id.action_global_main)

    fun actionGlobalPayForSteamFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_payForSteamFragment)

    fun actionGlobalStreamPreparationGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_stream_preparation_graph)

    /**
     * The three values are wrapped unchanged, and nothing checks that url or price are non-blank,
     * so an empty string is passed on as is.
     */
    public fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String
    ): NavDirections = ActionGlobalOrderPayGraph(url, orderId, price)

    fun actionGlobalInternetErrorFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_internetErrorFragment)

    public fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String
    ): NavDirections = ActionGlobalReviewQrLinkFragment(reviewUrl, computerName, sessionStart,
        duration, sessionId)

    fun actionGlobalAuthFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_authFragment)

    fun actionGlobalUnexpectedErrorFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment)

    fun actionGlobalOnboardingGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_onboarding_graph)

    fun actionGlobalGamesFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_gamesFragment)

    fun actionGlobalBookedErrorFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_bookedErrorFragment)

    fun actionGlobalAppUpdateGraph(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_app_update_graph)

    fun actionGlobalCloseAppFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_closeAppFragment)

    fun actionGlobalServersFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_serversFragment)
  }
}
