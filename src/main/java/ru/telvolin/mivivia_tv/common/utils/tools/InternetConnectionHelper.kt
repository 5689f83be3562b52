/*
 * Checks connectivity in two independent ways: isOnline calls MiviviaApi(context).getFavIcon() on
 * the Default dispatcher and treats any successful call as online, while isVpnActive reads the
 * active network's transports from ConnectivityManager. The two methods share only the held
 * context.
 */
package ru.telvolin.mivivia_tv.common.utils.tools

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia.api.MiviviaApi
import java.io.IOException

class InternetConnectionHelper(val context: Context) {

    // Up to three attempts to reach the server, 800 ms apart
    suspend fun isOnline(): Boolean = withContext(Dispatchers.Default) {
        try {
            repeat(3) {
                // runCatching turns any exception from the call into a failed attempt, so one
                // error leads to a retry instead of ending the loop; a new MiviviaApi is built for
                // each attempt.
                val result = runCatching { MiviviaApi(context).getFavIcon() }
                if (result.isSuccess) {
                    return@withContext true
                } else {
                    // Index 2 is the third attempt, so it returns false with no wait after it;
                    // when every attempt fails, this adds 1.6 s of delay on top of the three
                    // calls.
                    if (it == 2) return@withContext false else delay(800)
                }
            }
            true
        } catch (e: IOException) {
            false
        }
    }

    fun isVpnActive(): Boolean {
        val connectivityManager =
            context.getSystemService(ConnectivityManager::class.java)

        // Null when the device has no active network, which the null-safe check below covers.
        val activeNetwork = connectivityManager.activeNetwork

        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

        // Reports no VPN when there is no active network, because
        // getNetworkCapabilities then returns null.
        return networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
    }
}
