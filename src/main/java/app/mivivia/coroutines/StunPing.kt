/*
 * Java sees this as StunPing.pingStunServer; a one-host PingUtils is measured before its best host
 * is read.
 */
@file:JvmName("StunPing")

package app.mivivia.coroutines

import ru.telvolin.mivivia.api.PingUtils

/** Measures the round trip to one STUN host: the host and its ping in milliseconds. */
suspend fun pingStunServer(host: String): Pair<String, Long> {
    val utils = PingUtils(listOf(host))
    utils.startMeasure()
    return utils.getBestHost()
}
