/*
 * Finds a device to pair with: it polls the other user devices, and sends a pairing request to
 * every candidate at once. It retries every five seconds until one accepts, then saves that device
 * on the manager and returns it. The second function starts the manager's connection block as a
 * deferred job, records it on the manager and waits for its result.
 */
package app.device2

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload

suspend fun CoroutineScope.pairFirstCandidate(deviceManager: SessionDeviceManager): DevicePayload {
    val stompMessageHandler = deviceManager.stompMessageHandler

    while (isActive) {
        val candidates = stompMessageHandler.filterCandidates(deviceManager.getOtherUserDevices())
        Log.i("SessionDeviceManager", "Candidates for pairing: $candidates")

        if (candidates.isNotEmpty()) {
            // Requests run in parallel in the handler's scope. awaitAll waits for every request,
            // so the winner is the first accepting candidate in list order, not the fastest.
            val device: DevicePayload? = withContext(stompMessageHandler.scope.coroutineContext) {
                candidates
                    .map { payload -> async { payload.takeIf { stompMessageHandler.requestPairing(payload) } } }
                    .awaitAll()
                    .firstOrNull { it != null }
            }
            if (device != null) {
                deviceManager.savePairedDevice(
                    deviceId = device.deviceId,
                    deviceName = device.deviceName,
                    deviceType = device.deviceType,
                    isVirtualGamepad = device.isVirtualGamepad
                )
                // If the coroutine was cancelled while the device was being saved, this throws
                // instead of returning.
                ensureActive()
                return device
            }
        }
        delay(5_000)
    }
    // The loop exits only once the scope is inactive, so this call throws a CancellationException.
    coroutineContext.ensureActive()
    throw IllegalStateException("Pairing failed")
}

/**
 * Запускает job соединения и ожидает его.
 * */
suspend fun launchConnectionJob(scope: CoroutineScope, deviceManager: SessionDeviceManager): Any? {
    val job = scope.async(block = deviceManager.deviceConnectionJob())

    // The job is stored before the await, so the manager holds it while this call is suspended.
    deviceManager.connectionJob = job

    return job.await()
}
