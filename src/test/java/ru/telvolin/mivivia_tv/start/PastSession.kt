/*
 * Sets up state at the backend through the app's own API client, blocking on its suspending calls.
 * paidOrder creates an order and has the backend mark it paid, and pastSession then finishes the
 * session that the payment started. emptyApiCaches clears the client's static caches first, so
 * these calls ask the current backend for the current user. The signed-in user's token must
 * already be stored.
 */
package ru.telvolin.mivivia_tv.start

import android.content.Context
import kotlinx.coroutines.runBlocking
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.stubs.backend.Backend

/** Gives the signed-in user one finished session at the stand-in, for the screens that show past sessions. */
fun pastSession(context: Context, backend: Backend) = runBlocking {
    // The paid hash is read from the backend's record of the order; a missing order or hash throws
    // NullPointerException through !!.
    MiviviaApi(context).finishSession(backend.order(paidOrder(context, backend))!!.paidHash!!)
}

/**
 * Orders [gameId] on its "optimal" computer for the signed-in user, and the test's own call pays it: the
 * session runs. Answers the order's id.
 */
fun paidOrder(context: Context, backend: Backend, gameId: Int = 1): Long = runBlocking {
    emptyApiCaches()
    val api = MiviviaApi(context)
    // The tariff is taken from the first server in the optimum list; an empty list or a null
    // tariffId throws instead of ordering.
    val order = api.createOrder(gameId = gameId, tariffId = api.getGameBestServers(gameId = gameId).optimum.first().tariffId!!, payByBalance = false)
    backend.markPaid(order.orderId!!)
    order.orderId!!
}

/**
 * Empties MiviviaApi's response caches, as a new process starts with: they are static and keep an
 * answer for a minute, so an earlier test's answer (another user, another stand-in) would otherwise
 * be served without a request.
 */
fun emptyApiCaches() = MiviviaApi::class.java.declaredFields.filter { com.google.common.cache.Cache::class.java.isAssignableFrom(it.type) }
    .forEach { it.isAccessible = true; (it.get(null) as com.google.common.cache.Cache<*, *>).invalidateAll() }
