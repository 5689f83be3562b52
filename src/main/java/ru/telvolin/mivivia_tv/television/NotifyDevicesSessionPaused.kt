/*
 * Sends a paused-session message to the stored paired device on the given dispatcher, but only
 * when the lifecycle owner is at least in the given state.
 */
package ru.telvolin.mivivia_tv.television

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.telvolin.communication.message.SessionData
import ru.telvolin.mivivia_tv.common.utils.extensions.readPairedDeviceIdPref

suspend fun notifyDevicesSessionPaused(
    lifecycleOwner: LifecycleOwner,
    state: Lifecycle.State,
    coroutineDispatcher: CoroutineDispatcher,
    activity: TvActivity
) {
    if (lifecycleOwner.lifecycle.currentState.isAtLeast(state))
        withContext(coroutineDispatcher) {
            // Nothing is sent when no paired device id is stored; a missing connection service
            // gives an empty hash.
            activity.readPairedDeviceIdPref().takeIf { id ->
                id.isNotEmpty()
            }?.let { id ->
                activity.communicationService?.sendSessionData(
                    id,
                    SessionData.pausedSession(activity.connectionService?.hash ?: ""))
            }
        }
}
