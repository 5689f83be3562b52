package app.mivivia.coroutines

import android.view.View
import kotlinx.coroutines.delay
import ru.telvolin.design.Button

/**
 * How long to wait before the view changes state.
 */
private const val REVEAL_DELAY_MS = 3000L

/**
 * Waits, then hides the loader of the button.
 */
internal suspend fun hideLoaderAfterDelay(view: View) {
    // Three seconds, 3000 ms; cancelling the caller's scope stops the wait and the loader stays
    // shown.
    delay(REVEAL_DELAY_MS)
    (view as Button).hideLoader()
}

/**
 * Waits, then makes the view visible.
 */
internal suspend fun showAfterDelay(view: View?) {
    delay(REVEAL_DELAY_MS)
    // A null view throws here, after the wait rather than at the call.
    view!!.visibility = View.VISIBLE
}
