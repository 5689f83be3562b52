package app.device2

import android.os.Bundle
import kotlinx.coroutines.CoroutineScope
import ru.telvolin.design.Button
import ru.telvolin.mivivia_tv.phone.ui.sessions.FinishSessionDialog

/**
 * The finish-session dialog's confirm step (ActionClickListener2 kind 16, its primary button
 * showing a loader), run as a coroutine: hands the parent screen the "session_result_key" result
 * that the session screens listen on, as the dialog's own primary button does.
 */
class DeviceSessionCoroutine(
    private val dialog: FinishSessionDialog,
    @Suppress("UNUSED_PARAMETER") button: Button,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        dialog.parentFragmentManager.setFragmentResult("session_result_key", Bundle())
    }
}
