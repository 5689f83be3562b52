/*
 * Measures ping to each given server on the IO dispatcher, then saves the best host and its ping
 * in the global saved-state handle and returns that handle.
 */
package ru.telvolin.mivivia_tv.television

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia.api.PingUtils
import ru.telvolin.mivivia_tv.globalSaveStateHandle

suspend fun findBestServer(servers: List<String>, activity: TvActivity) =
    withContext(Dispatchers.IO) {
        val pingUtils = PingUtils(servers)
        pingUtils.startMeasure()
        // Read only after startMeasure has run; first is the host and second is its ping.
        val server = pingUtils.getBestHost()

        activity.globalSaveStateHandle().let {
            it.set("global_best_server_ip", server.first)
            it.set("global_best_server_ping", server.second)
            return@withContext it
        }
    }
