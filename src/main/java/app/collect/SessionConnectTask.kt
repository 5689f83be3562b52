/*
 * Runs one of two suspend bodies, chosen by mode, that cast the untyped constructor arguments to
 * their own types. Mode 0 stamps a new version and writes the value, caching an event when flag is
 * set. Mode 1 checks the paired device, finds an active session, optionally handshakes, connects
 * and runs a main-thread follow-up, cancelling the scope on each returning path and returning a
 * Result.
 */
package app.collect

import android.content.Context
import android.support.v4.media.session.g
import android.util.Log
import app.device2.ConnectionProcess
import app.device2.DeviceActionHandler
import app.device2.SessionDeviceManager
import app.mivivia.coroutines.IntersectionTask
import app.gamepad3.isReady
import app.remoteplay.StreamComponent
import kotlin.jvm.internal.Ref.IntRef
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia.R

// Holds two coroutine bodies selected by mode: 0 writes a value and publishes it
// under a new version, 1 reconnects to the currently active session.
class SessionConnectTask(
    val mode: Int,
    var scope: Any?,
    val flag: Boolean,
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?
) {

    /**
     * Any mode other than 0 runs the reconnect body.
     */
    suspend fun run(): Any? = if (mode == 0) runMode0() else runMode1()

    private suspend fun runMode0() {
        val table = secondArg as ObservedTable
        // The caller's IntRef receives the new version, so it stays readable after this returns.
        val version = firstArg as IntRef
        val writer = scope as DataWriter<Any?>
        val counter = table.versionCounter()
        version.element = counter.nextVersion().toInt()
        writer.write(thirdArg)
        if (flag) {
            // The event key is the value's hash code; a null value hashes to 0.
            table.cache.update(SessionEvent(thirdArg.hashCode(), version.element, thirdArg))
        }
    }

    private suspend fun runMode1(): Result<Unit> {
        val manager = firstArg as SessionDeviceManager
        val context: Context = manager.context
        val remoteplay: StreamComponent = manager.remoteplayConnectionService
        val scope = scope as CoroutineScope
        try {
            // Only when flag is set must a paired device already exist; otherwise this check is
            // skipped.
            if (!flag || manager.pairedDevice != null) {
            } else {
                throw IllegalStateException("Paired device is null")
            }
            val session = manager.miviviaApi.getActiveSessions().firstOrNull()
            // With no active session, the scope is cancelled and the session-finished string is
            // returned as a failure.
            if (session == null) {
                try {
                    scope.cancel()
                    return Result.failure(IllegalStateException(context.getString(R.string.session_already_finished)))
                } catch (e2: Exception) {
                    Log.e(
                        "SessionDeviceManager",
                        e2.stackTraceToString()
                    )
                    scope.cancel()
                    return Result.failure(e2)
                }
            }
            if (remoteplay.isConnected()) {
                remoteplay.g("Disconnect for reconnect")
            }
            // The device handshake runs only when checkPairedDevice passes and the context reports
            // ready; otherwise connecting proceeds without it.
            if (SessionDeviceManager.checkPairedDevice(manager.pairedDevice, "StartConnecting") &&
                context.isReady()
            ) {
                val handler: DeviceActionHandler = manager.actionHandler
                val device = manager.pairedDevice!!
                val deviceId = device.deviceId
                // ConnectionProcess runs in the handler scope's context; a null answer aborts with
                // an exception caught below.
                val answer = withContext(
                    (handler.scope as CoroutineScope).coroutineContext,
                    ConnectionProcess(handler, deviceId, null, 0)
                )
                if (answer == null) {
                    throw IllegalStateException("Paired device not answer")
                }
            }
            delay(1000L)
            remoteplay.connect(
                session.hash, flag, 3, 1,
                thirdArg as Boolean?, secondArg as Boolean?
            )
            withContext(
                Dispatchers.Main,
                IntersectionTask(
                    manager, null, 10
                )
            )
            try {
                scope.cancel()
                return Result.success(Unit)
            } catch (e2: Exception) {
                Log.e(
                    "SessionDeviceManager",
                    e2.stackTraceToString()
                )
                scope.cancel()
                return Result.failure(e2)
            }
        } catch (e: Exception) {
            // Any exception above, including the thrown state errors, cancels the scope and
            // becomes a failed Result.
            Log.e("SessionDeviceManager", e.stackTraceToString())
            scope.cancel()
            return Result.failure(e)
        }
    }
}
