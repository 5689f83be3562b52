/*
 * load answers from a one-entry cache keyed by order id unless force is set. Otherwise it calls
 * the API with the id parsed as a Long.
 */
package loader

import ru.telvolin.mivivia.api.MiviviaApi

/**
 * Loads the payment status of an order. [attempt] counts the requests made since the caller last
 * reset it; without [force] a status already loaded for the same order is answered again.
 */
class PaymentStatusLoader(private val api: MiviviaApi) {
    var attempt = 1
    var force = false
    private var last: Pair<String, Any?>? = null

    suspend fun load(orderId: String): Result<Any?> {
        val cached = last
        if (!force && cached != null && cached.first == orderId) {
            return Result.success(cached.second)
        }
        return runCatching { api.checkOrderStatus(orderId.toLong()) }
            .onSuccess { last = orderId to it }
            .also { attempt++ }
    }
}
