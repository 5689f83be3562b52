/*
 * Pings each host once with the system ping binary, all concurrently on the IO dispatcher, and
 * keeps the fastest, scoring a timeout or missing time as 200 ms. getBestHost reads the lateinit
 * result, so it throws until startMeasure has completed.
 */
package ru.telvolin.mivivia.api

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

class PingUtils(private val hosts: List<String>) {
    private var pings: Map<String, Long>? = null

    private lateinit var best: Map.Entry<String, Long>

    fun getBestHost(): Pair<String, Long> {
        return best.key to best.value
    }

    suspend fun startMeasure() = withContext(Dispatchers.IO) {
        val timeOut = 200L
        val pingRegex = "time=[\\d\\.]+ ms".toRegex()
        val pings = hosts.map {
            async {
                val exec = ProcessBuilder(listOf("/system/bin/ping", "-c", "1", it))
                    .redirectOutput(ProcessBuilder.Redirect.PIPE)
                    .redirectError(ProcessBuilder.Redirect.PIPE)
                    .start()

                // A ping still running after 200 ms is killed, and if its output then holds no
                // time, the timeout value is used.
                if (!exec.waitFor(timeOut, TimeUnit.MILLISECONDS)) {
                    exec.destroy()
                }

                val parsedOutput = BufferedReader(InputStreamReader(exec.inputStream, Charsets.UTF_8)).readText()

                val timeResult = pingRegex.find(parsedOutput)
                timeResult?.value?.let {
                    // "time=12.3 ms" -> "12.3"
                    val time = it.substringAfter('=', it).substringBefore(' ')
                    // The fraction is truncated, so 12.9 ms counts as 12.
                    time.toDouble().toLong()
                } ?: timeOut
            }
        }.awaitAll()

        val mapToSort = mutableMapOf<String, Long>()
        // awaitAll keeps the order of hosts, so index i pairs each host with its own time.
        for (i in hosts.indices) {
            Log.i("APP#MTS#MIVIVIA#LOGS", "ServerPing -> (${hosts[i]}, ${pings[i]})")
            mapToSort[hosts[i]] = pings[i]
        }

        // host with the lowest ping
        best = mapToSort.minBy { it.value }
    }
}
