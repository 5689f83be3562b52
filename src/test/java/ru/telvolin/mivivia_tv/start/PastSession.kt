package ru.telvolin.mivivia_tv.start

import android.content.Context
import kotlinx.coroutines.runBlocking
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.stubs.backend.Backend

/**
 * Gives the signed-in user one finished session at the stand-in: both starts read the user's last
 * finished session from the order history when no session is active.
 */
fun pastSession(context: Context, backend: Backend) = runBlocking {
    emptyApiCaches()
    val api = MiviviaApi(context)
    val order = api.createOrder(gameId = 1, tariffId = api.getGameBestServers(gameId = 1).optimum.first().tariffId!!, payByBalance = false)
    backend.markPaid(order.orderId!!)
    api.finishSession(backend.order(order.orderId!!)!!.paidHash!!)
}

/**
 * Empties MiviviaApi's response caches, as a new process starts with: they are static and keep an
 * answer for a minute, so an earlier test's answer (another user, another stand-in) would otherwise
 * be served without a request.
 */
fun emptyApiCaches() = MiviviaApi::class.java.declaredFields.filter { com.google.common.cache.Cache::class.java.isAssignableFrom(it.type) }
    .forEach { it.isAccessible = true; (it.get(null) as com.google.common.cache.Cache<*, *>).invalidateAll() }
