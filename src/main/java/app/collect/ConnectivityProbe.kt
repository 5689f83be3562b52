/*
 * A suspend function object that ignores its receiver and acts according to kind. Kinds 0 and 1 do
 * nothing and return Unit, and kind 2 returns whether the internet is reachable. Kind 3 posts a
 * stream-quality request on the default EventBus, and any other kind posts a gamepad-mode request
 * there.
 */
package app.collect

import org.greenrobot.eventbus.EventBus
import ru.telvolin.remoteplay.network.qualitycontrol.model.StreamQualityRequest
import ru.telvolin.remoteplay.input.model.GamepadModeRequest
import java.net.HttpURLConnection
import java.net.URL

class ConnectivityProbe(
    private val kind: Int
) : suspend (Any?) -> Any {
    override suspend fun invoke(receiver: Any?): Any = collect()

    private fun collect(): Any {
        return when (kind) {
            0, 1 -> Unit
            2    -> checkConnection()
            3 -> EventBus.getDefault().post(StreamQualityRequest())
            else -> EventBus.getDefault().post(GamepadModeRequest())
        }
    }

    private fun checkConnection(): Boolean {
        return try {
            // Any exception, including a connect timeout or an I/O failure, is caught below and
            // reported as false.
            val connection = (URL("https://clients3.google.com/generate_204").openConnection() as HttpURLConnection)
            connection.connectTimeout = 2000 // 2 seconds timeout
            connection.connect()
            val responseCode = connection.responseCode
            connection.disconnect()
            responseCode == 204 // 204 No Content means internet connection is available
        } catch (e: Exception) {
            false
        }
    }
}
