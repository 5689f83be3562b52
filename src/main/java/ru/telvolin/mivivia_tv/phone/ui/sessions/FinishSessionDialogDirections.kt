/*
 * Exposes the main graph's navigation actions under this dialog's name. Each companion function
 * passes its arguments unchanged to MainGraphDirections and returns the NavDirections built there,
 * which a caller then hands to a NavController. No state is held between calls, so the functions
 * can be called in any order and any number of times.
 */
package ru.telvolin.mivivia_tv.phone.ui.sessions

import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.MainGraphDirections

/**
 * The private constructor stops instances from being made. Every member sits in the companion
 * object, so callers reach the actions through the class name alone.
 */
class FinishSessionDialogDirections private constructor() {
  companion object {
    /**
     * The five arguments are forwarded by position in the declared order. Four of them are
     * Strings, so a change in parameter order on either side would still compile but would mix up
     * the URL, computer name, start time and id.
     */
    fun actionGlobalReviewQrLinkFragment(
      reviewUrl: String,
      computerName: String,
      sessionStart: String,
      duration: Int,
      sessionId: String
    ): NavDirections {
      return MainGraphDirections.actionGlobalReviewQrLinkFragment(reviewUrl, computerName,
          sessionStart, duration, sessionId)
    }

    /**
     * orderId stays a Long all the way through, and url and price are forwarded in the same order
     * as declared.
     */
    fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String
    ): NavDirections {
      return MainGraphDirections.actionGlobalOrderPayGraph(url, orderId, price)
    }

    /**
     * hash and computerName are both Strings, so their order here must match MainGraphDirections
     * or the values end up swapped without any error.
     */
    fun actionGlobalPActiveSessionFragment(hash: String, computerName: String): NavDirections {
      return MainGraphDirections.actionGlobalPActiveSessionFragment(hash, computerName)
    }

    /**
     * This and every action below take no arguments and simply return the corresponding main-graph
     * action.
     */
    fun actionGlobalStreamPreparationGraph(): NavDirections {
      return MainGraphDirections.actionGlobalStreamPreparationGraph()
    }

    fun actionGlobalInternetErrorFragment(): NavDirections {
      return MainGraphDirections.actionGlobalInternetErrorFragment()
    }

    fun actionGlobalVpnFragment(): NavDirections {
      return MainGraphDirections.actionGlobalVpnFragment()
    }

    fun actionGlobalAuthFragment(): NavDirections {
      return MainGraphDirections.actionGlobalAuthFragment()
    }

    fun actionGlobalMain(): NavDirections {
      return MainGraphDirections.actionGlobalMain()
    }

    fun actionGlobalSessionsFragment(): NavDirections {
      return MainGraphDirections.actionGlobalSessionsFragment()
    }

    fun actionGlobalProfileFragment(): NavDirections {
      return MainGraphDirections.actionGlobalProfileFragment()
    }

    fun actionGlobalPaymentMethodsFragment(): NavDirections {
      return MainGraphDirections.actionGlobalPaymentMethodsFragment()
    }

    fun actionGlobalUnexpectedErrorFragment(): NavDirections {
      return MainGraphDirections.actionGlobalUnexpectedErrorFragment()
    }

    fun actionGlobalLibraryNestedGraph(): NavDirections {
      return MainGraphDirections.actionGlobalLibraryNestedGraph()
    }

    fun actionGlobalAppUpdateGraph(): NavDirections {
      return MainGraphDirections.actionGlobalAppUpdateGraph()
    }

    fun actionGlobalLogoutDialog(): NavDirections {
      return MainGraphDirections.actionGlobalLogoutDialog()
    }

    /**
     * This dialog can build the action that opens itself, because every global action of the main
     * graph is mirrored here.
     */
    fun actionGlobalFinishSessionDialog(): NavDirections {
      return MainGraphDirections.actionGlobalFinishSessionDialog()
    }
  }
}
