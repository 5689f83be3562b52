/*
 * Finds the STUN server with the lowest ping and caches its name, ping and pick time in the
 * repository prefs for one minute. find returns the cached pair while it is fresh; otherwise it
 * pings every server from the API at once in the given scope, keeps the fastest, and stores it.
 */
package mivivia

import app.mivivia.coroutines.pingStunServer

import androidx.room.ServersRepository

import fa.CoroutineScope
import fa.async
import fa.awaitAll

import java.time.Duration
import java.time.LocalDateTime

import kotlin.Pair

class BestServerFinder(
    private val repository: ServersRepository
) {
    suspend fun find(scope: CoroutineScope): Pair<String, Long> {
        val prefs = repository.prefs
        var bestServer = Pair(
            prefs.getString("best_server_name", "") ?: "",
            prefs.getLong("best_server_ping", 0)
        )

        val bestServerLastChange = prefs.getString(
            "best_server_last_change", ""
        ) ?: ""

        // An empty stored name means nothing is cached, so the cache check is skipped.
        if (bestServer.first.isNotEmpty()) {
            // Whole seconds since the last pick, so 60.9 s counts as 60 and is still fresh, while
            // 61 s makes it stale.
            val cacheAlive = Duration.between(
                LocalDateTime.parse(bestServerLastChange),
                LocalDateTime.now()
            ).toMillis() / 1000 <= 60L
            if (cacheAlive)
                return bestServer
        }

        val stunServers = repository.api.getStunServers()
        // One async job per server in the caller's scope, so the pings run concurrently.
        val pingResults = stunServers.map {
            scope.async {
                pingStunServer(it)
            }
        }

        pingResults.awaitAll().also { pingMeasurementResults ->
            bestServer = pingMeasurementResults.minBy { it.second }
            prefs.edit()
                .putString("best_server_name", bestServer.first)
                .putLong("best_server_ping", bestServer.second)
                .putString("best_server_last_change", LocalDateTime.now().toString())
                .apply()
        }

        return bestServer
    }
}
