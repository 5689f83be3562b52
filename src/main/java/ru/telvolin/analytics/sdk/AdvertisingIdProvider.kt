/*
 * Looks up the device advertising identifier through the Play services client as an event request
 * handler, and yields null when the lookup throws. The lookup runs synchronously, blocking the
 * calling thread.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class AdvertisingIdProvider(private val appContext: Context) : EventRequestHandler {
    override suspend fun handle(): String? {
        return suspendCancellableCoroutine { cont ->
            try {
                val result = AdvertisingIdClient.getAdvertisingIdInfo(appContext).id
                cont.resume(result)
            } catch (e: Exception) {
                cont.resume(null)
            }
        }
    }
}
