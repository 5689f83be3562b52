/*
 * A coroutine body that ignores its scope and continuation. When the fragment has no view, before
 * it is created or after it is destroyed, the null check skips the focus request.
 */
package paging

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.mivivia_tv.television.GamepadSettingFragment

/**
 * The job the mapping screen runs each time it is resumed: the screen takes the focus back, so
 * gamepad keys reach its button list and not a view that held focus while it was away.
 */
internal class GamepadSettingAction(
    private val continuation: Continuation<Unit>?,
    private val fragment: GamepadSettingFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.view?.requestFocus()
    }
}
