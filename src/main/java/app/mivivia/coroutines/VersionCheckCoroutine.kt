/*
 * Suspend function object that calls checkDeviceStatus on the held fragment; kind 0 and every
 * other kind make the same call.
 */
package app.mivivia.coroutines

import kotlinx.coroutines.CoroutineScope
import ru.telvolin.mivivia_tv.common.ui.UnsupportedGameVersionFragment

class VersionCheckCoroutine(
    private val fragment: UnsupportedGameVersionFragment,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> fragment.checkDeviceStatus()
            else -> fragment.checkDeviceStatus()
        }
    }
}
