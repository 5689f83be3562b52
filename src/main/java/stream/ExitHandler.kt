/*
 * A no-argument callback that finishes the activity for kind 0 and does nothing for any other
 * kind.
 */
package stream

import ru.telvolin.mivivia_tv.common.StreamActivity

/**
 * The last step of leaving the stream screen, written from StreamActivityCallback's call, by [kind]:
 * 0 closes [activity] with no result, so the app's screen takes the session as paused.
 */
class ExitHandler(private val activity: StreamActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) activity.finish()
    }
}
