/*
 * Sets the bottom navigation bar's visibility from the current destination and navigates to the
 * session review screen. The hidden-bar list mixes destination IDs from this app with IDs from the
 * app_update_manager module.
 */
package ru.telvolin.mivivia_tv.common.utils.extensions

import android.view.View
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.collections.arrayListOf
import ru.telvolin.communication.message.SessionData
import ru.telvolin.mivivia_tv.MainGraphDirections
import ru.telvolin.mivivia_tv.R

val noBottomNavigationBarFragmentsId = arrayListOf(
    R.id.authFragment,
    R.id.orderPayFragment,
    R.id.preloaderFragment,
    R.id.unexpectedErrorFragment,
    R.id.activeSessionFragment,
    R.id.closeAppFragment,
    R.id.disconnectionErrorFragment,
    R.id.endingGameFragment,
    R.id.internetErrorFragment,
    R.id.bookedErrorFragment,
    R.id.paymentErrorFragment,
    R.id.streamPreloadFragment,
    R.id.reviewQrLinkFragment,
    R.id.PActiveSessionFragment,
    R.id.virtualGamepadFragment,
    R.id.vpnFragment,
    ru.telvolin.app_update_manager.R.id.updateMainFragment,
    ru.telvolin.app_update_manager.R.id.updateStatusFragment,
)

/**
 * GONE means the bar takes no layout space. For example, authFragment gives GONE, and any ID not
 * in the list gives VISIBLE.
 */
fun BottomNavigationView.changeVisibleByDestination(destination: Int) {
    this.visibility = if (noBottomNavigationBarFragmentsId.contains(destination)) {
        View.GONE
    } else {
        View.VISIBLE
    }
}

fun NavController.navigateToSessionReview(result: SessionData) {
    // The five SessionData fields are passed by position to the generated global action, so their
    // order must match that action's argument order.
    this.navigate(
        MainGraphDirections.actionGlobalReviewQrLinkFragment(
            result.reviewUrl,
            result.computerName,
            result.sessionStart,
            result.duration,
            result.sessionId
        )
    )
}
