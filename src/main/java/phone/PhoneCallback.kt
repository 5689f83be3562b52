/*
 * One callback class covers several PhoneActivity events, and the kind fixed at construction picks
 * which: back press, jump to sessions, finished-session review, or an update-check result. Kinds 0
 * and 1 ignore value. Kind 2 casts it to FinishedAction and higher kinds cast it to Boolean, so a
 * value of another type throws ClassCastException.
 */
package phone

import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections

import app.sessions.nav.ReviewQrLinkAction

import app.device2.FinishedAction

import kotlinx.coroutines.launch

import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.PhoneActivity

/**
 * Обработчики событий [PhoneActivity]; [kind] выбирает обработчик.
 */
class PhoneCallback(
    private val activity: PhoneActivity,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            // popBackStack returns false when nothing can be popped, and then this activity and
            // those below it with the same affinity are finished.
            0 -> if (!activity.navController.popBackStack()) {
                activity.finishAffinity()
            }

            1 -> {
                activity.navController.navigate(ActionOnlyNavDirections(R.id.action_global_sessionsFragment))
                activity.binding.bottomNavigation.selectedItemId = R.id.page_my
            }

            2 -> {
                val state = value as FinishedAction
                activity.navController.navigate(
                    ReviewQrLinkAction(
                        state.reviewUrl,
                        state.computerName,
                        state.sessionStart,
                        state.duration,
                        state.sessionId,
                    )
                )
            }

            else -> if (value as Boolean) {
                activity.navController.navigate(ActionOnlyNavDirections(R.id.action_global_app_update_graph))
            } else {
                // False runs coroutine kind 3, whose else branch handles the session state.
                activity.lifecycleScope.launch { PhoneActivityCoroutine(activity, 3).run() }
            }
        }
    }
}
