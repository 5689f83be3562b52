/*
 * A callback adapter that resumes a suspended coroutine with the device ids it receives, bridging
 * a callback API into coroutines.
 */
package ru.telvolin.analytics.sdk

import identifiers.DeviceIds
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class SessionResultCallback(
    private val continuation: CancellableContinuation<DeviceIds>,
) : Function1<DeviceIds, Unit> {
    override fun invoke(deviceIds: DeviceIds) {
        continuation.resume(deviceIds)
    }
}
