/*
 * Fetches computer listings from MiviviaApi and picks the lowest-ping STUN server to send with
 * them. getAll first calls getBestServer, which reuses a name and ping cached in SharedPreferences
 * for up to 60 seconds, or else pings every server concurrently and caches the fastest. It then
 * requests one item more than PAGE_SIZE, uses that extra item only to set the shared haveNext
 * flag, and trims the list before wrapping it with the best server. getAllFlow is a simpler path
 * that emits one untrimmed API response for the given filters.
 */
package ru.telvolin.mivivia_tv.phone.data.repositories

import android.content.SharedPreferences
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.api.PingAverage
import ru.telvolin.mivivia.api.model.ComputerInfoResponse
import app.device.ServersInfoResponse

class ComputersRepository(
    private val api: MiviviaApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val sharedPreference: SharedPreferences
) {

    /**
     * Overwritten by every getAll call, so with overlapping calls it reflects whichever finished
     * last.
     */
    var haveNext: Boolean = true

    fun getAllFlow(
        gameId: Int? = null,
        turnIp: String? = null,
        page: Int? = null,
        pageSize: Int? = null,
        priceMin: Int? = null,
        priceMax: Int? = null,
        haveSave: Boolean? = null,
        haveSteam: Boolean? = null,
        hasStoreAccount: Boolean? = null
    ): Flow<ComputerInfoResponse> = flow<ComputerInfoResponse> {
        var response = api.getComputerInfo(
            gameId = gameId,
            turnIp = turnIp,
            page = page,
            pageSize = pageSize,
            priceMin = priceMin,
            priceMax = priceMax,
            haveSave = haveSave,
            haveSteam = haveSteam,
            hasStoreAccount = hasStoreAccount
        );

        emit(response)
    }.flowOn(dispatcher)

    /**
     * Returns the server name and its ping, preferring a cached value under a minute old.
     */
    suspend fun getBestServer(): Pair<String, Long> = withContext(dispatcher) {
        var name = sharedPreference.getString("best_server_name", "") ?: ""
        val ping = sharedPreference.getLong("best_server_ping", 0)
        var lastChange = sharedPreference.getString("best_server_last_change", "") ?: ""

        // Reuse the cached server if it was measured within the last minute
        if (name.isNotEmpty()) {
            // Age is truncated to whole seconds, e.g. 60.9 s gives 60 and is reused while 61 s
            // triggers a new measurement; lastChange is the LocalDateTime.toString text written
            // below.
            if(Duration.between(
                    LocalDateTime.parse(lastChange),
                    LocalDateTime.now()
                ).toMillis() / 1000 <= 60L
            ) {
                return@withContext Pair(name, ping)
            }
        }

        val servers = api.getStunServers()

        // One async child per server inside the withContext scope, so all measurements run at once
        // and the wait lasts about as long as the slowest server.
        val deferred = servers.map {
            async {
                return@async PingAverage.calculate(it, 3)
            }
        }

        val average = deferred.awaitAll()
        // The pair with the smallest second value wins; minBy throws NoSuchElementException if
        // getStunServers returned an empty list.
        val res = average.minBy { it.second }
        // All three keys are written in one edit so the name, ping and timestamp stay consistent
        // for the next cache check.
        sharedPreference.edit()
            .putString("best_server_name", res.first)
            .putLong("best_server_ping", res.second)
            .putString("best_server_last_change", LocalDateTime.now().toString())
            .apply()
        return@withContext res
    }

    suspend fun getAll(
        gameId: Int? = null,
        page: Int? = null,
        priceMin: Int? = null,
        priceMax: Int? = null,
        haveSave: Boolean? = null,
        haveSteam: Boolean? = null,
        hasStoreAccount: Boolean? = null,
        refresh: Boolean = false
    ) = withContext<ServersInfoResponse>(dispatcher) {
        val bestServer = getBestServer()

        val response = api.getComputerInfo(
            gameId = gameId,
            turnIp = bestServer.first.replace('.', '_'),
            page = page,
            pageSize = PAGE_SIZE + 1,
            priceMin = priceMin,
            priceMax = priceMax,
            haveSave = haveSave,
            haveSteam = haveSteam,
            hasStoreAccount = hasStoreAccount,
            refresh = refresh
        )

        // E.g. 25 computers returned gives true, 24 or fewer gives false.
        this@ComputersRepository.haveNext = response.computers.size > PAGE_SIZE;

        // Commission and discount pass through unchanged; the list is cut to 24 only when the
        // extra item arrived.
        ServersInfoResponse(
            bestServer = bestServer,
            computerInfoResponse = ComputerInfoResponse(
                response.comission,
                response.discount,
                response.computers.subList(0, if (this@ComputersRepository.haveNext) PAGE_SIZE else response.computers.size)
            )
        )
    }

    companion object {
        const val PAGE_SIZE = 24
        const val SERVERS_GROUP_COUNT = 4
    }
}
