/*
 * Gives the nested main graph the same global actions as the main graph. It forwards every
 * function to the same-named one on MainGraphDirections with the arguments unchanged, so no ids or
 * Bundle keys are defined here. The returned objects are the ones MainGraphDirections builds, so a
 * direction obtained through either class carries the same action id. For equal arguments,
 * directions from the two classes also compare equal.
 */
package ru.telvolin.mivivia_tv

import androidx.navigation.NavDirections

class MainNestedGraphDirections private constructor() {
  companion object {
    fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String
    ): NavDirections = MainGraphDirections.actionGlobalReviewQrLinkFragment(reviewUrl,
        computerName, sessionStart, duration, sessionId)

    fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String
    ): NavDirections = MainGraphDirections.actionGlobalOrderPayGraph(url, orderId, price)

    /**
     * hash and computerName are both Strings, so passing them in the wrong order compiles and
     * delivers each value under the other's key.
     */
    fun actionGlobalPActiveSessionFragment(hash: String, computerName: String): NavDirections =
        MainGraphDirections.actionGlobalPActiveSessionFragment(hash, computerName)

    fun actionGlobalStreamPreparationGraph(): NavDirections =
        MainGraphDirections.actionGlobalStreamPreparationGraph()

    fun actionGlobalInternetErrorFragment(): NavDirections =
        MainGraphDirections.actionGlobalInternetErrorFragment()

    fun actionGlobalVpnFragment(): NavDirections = MainGraphDirections.actionGlobalVpnFragment()

    fun actionGlobalAuthFragment(): NavDirections = MainGraphDirections.actionGlobalAuthFragment()

    /**
     * The argument-free actions from here down each return MainGraphDirections'
     * ActionOnlyNavDirections, which holds only an action id.
     */
    fun actionGlobalMain(): NavDirections = MainGraphDirections.actionGlobalMain()

    fun actionGlobalSessionsFragment(): NavDirections =
        MainGraphDirections.actionGlobalSessionsFragment()

    fun actionGlobalProfileFragment(): NavDirections =
        MainGraphDirections.actionGlobalProfileFragment()

    fun actionGlobalPaymentMethodsFragment(): NavDirections =
        MainGraphDirections.actionGlobalPaymentMethodsFragment()

    fun actionGlobalUnexpectedErrorFragment(): NavDirections =
        MainGraphDirections.actionGlobalUnexpectedErrorFragment()

    fun actionGlobalLibraryNestedGraph(): NavDirections =
        MainGraphDirections.actionGlobalLibraryNestedGraph()

    fun actionGlobalAppUpdateGraph(): NavDirections =
        MainGraphDirections.actionGlobalAppUpdateGraph()

    fun actionGlobalLogoutDialog(): NavDirections = MainGraphDirections.actionGlobalLogoutDialog()

    fun actionGlobalFinishSessionDialog(): NavDirections =
        MainGraphDirections.actionGlobalFinishSessionDialog()
  }
}
