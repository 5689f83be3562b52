/*
 * invoke launches one coroutine per frame in the handler's scope and returns that Job at once, so
 * the caller never waits for handling. The kind argument is not read.
 */
package observers

import app.device2.DeviceActionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import messaging.CommunicationMessage

/**
 * The observer DeviceActionHandler installs on its communication service: each incoming frame of
 * the device channel goes to [DeviceActionHandler.handleIncomingMessage], run in the handler's
 * scope (kind 26, the handler's own; the callback switchboard app.mivivia.coroutines.DispatchFunction
 * holds the same branch). A frame that fails to be handled is logged and dropped.
 */
class MessageObserver(val kind: Int, val handler: DeviceActionHandler) : (Any?) -> Any? {
    override fun invoke(frame: Any?): Any? =
        (handler.scope as CoroutineScope).launch {
            // Any Exception is caught and logged here, including a ClassCastException for a frame
            // that is not a CommunicationMessage and a CancellationException from a cancelled
            // scope. An Error still propagates.
            try {
                DeviceActionHandler.handleIncomingMessage(handler, frame as CommunicationMessage)
            } catch (e: Exception) {
                android.util.Log.e(
                    "APP#CLOUD#GAMING#LOGS",
                    "\n === Checked Exception === \n" + e.stackTraceToString(),
                )
            }
        }
}
