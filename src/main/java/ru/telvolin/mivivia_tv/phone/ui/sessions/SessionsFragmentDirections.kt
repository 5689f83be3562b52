/*
 * Offers the sessions screen the full set of main-graph global actions as companion functions.
 * Each one delegates to the function of the same name in MainGraphDirections and passes its
 * arguments through in order. The NavDirections that comes back is returned as is, ready for a
 * NavController. Nothing is cached or shared, so the result of each call depends only on its
 * arguments.
 */
package ru.telvolin.mivivia_tv.phone.ui.sessions

import androidx.navigation.NavDirections
import ru.telvolin.mivivia_tv.MainGraphDirections

/**
 * No instance can be created. Callers use SessionsFragmentDirections.actionGlobalX(...) directly
 * through the companion object.
 */
class SessionsFragmentDirections private constructor() {
  companion object {
    /**
     * Positional forwarding relies on both signatures keeping the same order. Swapping any two of
     * the four String parameters would compile yet send wrong data to the review screen.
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
     * The order id remains a Long, and the other two values are Strings passed in their declared
     * positions.
     */
    fun actionGlobalOrderPayGraph(
      url: String,
      orderId: Long,
      price: String
    ): NavDirections {
      return MainGraphDirections.actionGlobalOrderPayGraph(url, orderId, price)
    }

    /**
     * The hash is passed first and the computer name second, and both are Strings, so that order
     * has to be kept.
     */
    fun actionGlobalPActiveSessionFragment(hash: String, computerName: String): NavDirections {
      return MainGraphDirections.actionGlobalPActiveSessionFragment(hash, computerName)
    }

    /**
     * From here on the actions have no arguments and are plain one-line delegations.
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

    /**
     * Asking for this screen's own global action is allowed and returns the main graph's direction
     * to the sessions destination.
     */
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

    fun actionGlobalFinishSessionDialog(): NavDirections {
      return MainGraphDirections.actionGlobalFinishSessionDialog()
    }
  }
}
