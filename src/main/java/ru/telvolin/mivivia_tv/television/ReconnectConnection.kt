/*
 * Restarts connecting, or does nothing when there is no connection service.
 */
package ru.telvolin.mivivia_tv.television

fun reconnectConnection(activity: TvActivity) {
    activity.connectionService?.startConnecting()
}
