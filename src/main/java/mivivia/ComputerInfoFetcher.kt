/*
 * Gets one page of computers for the current best server with the caller's filters. invoke first
 * awaits BestServerFinder, then passes its name to the API with dots turned into underscores. It
 * trims the list and records in the repository whether more computers were left. The result is a
 * ServersInfo holding both the best server and the trimmed response.
 */
package mivivia

import androidx.room.ServersRepository

import fa.withContext

import kotlin.Pair
import kotlin.text.replace

import app.device.ServersInfo

import ru.telvolin.mivivia.api.model.ComputerInfoResponse

class ComputerInfoFetcher(
    private val repository: ServersRepository,
    private val minCommission: Int?,
    private val maxCommission: Int?,
    private val minDiscount: Int?,
    private val maxDiscount: Int?,
    private val includeBusy: Boolean?,
    private val includeOffline: Boolean?,
    private val sortByPrice: Boolean
) {
    /**
     * Set at the start of each invoke before it is read.
     */
    private lateinit var bestServer: Pair<String, Long>

    suspend operator fun invoke(): ServersInfo {
        // find gets the block's own scope, so its ping jobs finish before withContext returns.
        bestServer = withContext(repository.scope) {
            BestServerFinder(repository).find(this)
        }

        // 25 computers are requested and at most 24 kept; the flag tells whether there were more
        val info = repository.api.getComputerInfo(
            minCommission,
            bestServer.first.replace('.', '_'),
            maxCommission,
            25,
            minDiscount,
            maxDiscount,
            includeBusy,
            includeOffline,
            true,
            sortByPrice
        )

        // For example, 25 returned gives the flag true and keeps 24; 10 returned gives false and
        // keeps all 10.
        return (info.computers.size > 24).let {
            if (it) {
                repository.isReleaseThreadRequested = true
                24
            } else {
                repository.isReleaseThreadRequested = false
                info.computers.size
            }
        }.let { qualitySize ->
            val computers = info.computers.subList(0, qualitySize)
            // Commission and discount are copied unchanged; only the computer list is trimmed.
            val response = ComputerInfoResponse(info.comission, info.discount, computers)
            ServersInfo(bestServer, response)
        }
    }
}
