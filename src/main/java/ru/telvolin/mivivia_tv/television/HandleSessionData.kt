/*
 * Maps a session status from SessionData to activity actions: opening the stream, finishing the
 * session, setting up the connection, returning to the games grid or reconnecting. A status not
 * listed here does nothing.
 */
package ru.telvolin.mivivia_tv.television

import ru.telvolin.communication.message.SessionData
import ru.telvolin.mivivia_tv.FlowGameDirections
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.common.utils.extensions.BuildUtils
import ru.telvolin.mivivia_tv.common.utils.extensions.readPairedDeviceIdPref
import kotlinx.coroutines.delay

suspend fun handleSessionData(sessionData: SessionData, activity: TvActivity) {
    when (sessionData.status) {
        "prepared" -> {
            delay(2000)
            activity.sessionResult.launch(R.navigation.tv_stream_navigation)
            // If there is no connection service, an empty hash is sent.
            activity.notifyDevicesAboutSessionStart(activity.connectionService?.hash ?: "")
        }
        "finished" -> {
            activity.finishSession()
        }
        "paid" -> {
            delay(800)
            // Non-production builds connect with the placeholder hash instead of the session's
            // hash.
            activity.initConnectionService(if (BuildUtils.isProductionBuild()) sessionData.hash else "Empty")
            activity.showMainNavigation(R.id.stream_preparation_graph)
        }
        "empty" -> {
            // Goes back to the games grid if it is on the back stack, and otherwise shows it as
            // the main navigation.
            if (!activity.navController().popBackStack(R.id.gamesGridFragment, false))
                activity.showMainNavigation(R.id.gamesGridFragment)
        }
        "reconnect" -> {
            // Waits only when a paired device id is stored.
            if (activity.readPairedDeviceIdPref().isNotEmpty()) delay(2000)
            if (BuildUtils.isProductionBuild())
                activity.reconnect()
            else {
                activity.initConnectionService("Empty")
                activity.navController().navigate(FlowGameDirections.actionGlobalStreamPreparationGraph())
            }
        }
    }
}
