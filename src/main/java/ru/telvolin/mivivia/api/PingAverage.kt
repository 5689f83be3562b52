/*
 * Runs count parallel reachability checks on the IO dispatcher and returns the host paired with
 * their mean time in milliseconds.
 */
package ru.telvolin.mivivia.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import java.net.InetAddress

object PingAverage {

    private const val TIMEOUT: Int = 200

    private fun ping(host: String): Boolean {
        return try {
            val inetAddress = InetAddress.getByName(host)
            inetAddress.isReachable(TIMEOUT)
        } catch (e: Exception) {
            false
        }
    }

    suspend fun calculate(host: String, count: Int) = withContext(Dispatchers.IO) {
        val pings = List(count) {
            async {
                val start = System.currentTimeMillis()
                if (ping(host)) {
                    System.currentTimeMillis() - start
                } else {
                    // A failed or unreachable check counts as the full 200 ms timeout.
                    200L
                }
            }
        }.awaitAll()

        // Integer division: times 50, 200 and 71 give 321 / 3 = 107, and a count of zero throws
        // ArithmeticException.
        host to pings.sum() / pings.size
    }
}
