/*
 * Binds a call to a connection and codec, then sends the request down the rest of the chain. Under
 * the call's lock it first checks that the call is active and that no body, exchange or stream is
 * in use. It then asks the finder for a connection and picks a multiplexed or serial codec. The
 * exchange is recorded on the call, both bodies are marked open, and a copied chain carrying the
 * exchange proceeds.
 */
package app.route

import net.jalvovia.HttpCodec
import app.chain.RealInterceptorChain
import app.http.HttpResponse
import app.http.Interceptor
import app.io.BufferedInput
import app.io.BufferedOutput
import app.multiplex.MultiplexedCodec
import app.serial.SerialCodec
import java.io.IOException
import java.util.concurrent.TimeUnit

/** Opens the upstream connection. */
object ConnectInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): HttpResponse {
        val realChain = chain as RealInterceptorChain

        val call = realChain.call
        synchronized(call) {
            check(call.active) {
                "released"
            }
            check(
                !(call.responseBodyOpen ||
                    call.requestBodyOpen ||
                    call.exchangeInUse ||
                    call.streamInUse),
            )
        }
        val finder = call.finder!!
        val connection = finder.find()
        val client = call.client
        val streams = connection.codecStreams
        val multiplexed = connection.multiplexedConnection

        val codec: HttpCodec = if (multiplexed != null) {
            MultiplexedCodec(client, connection, realChain, multiplexed)
        } else {
            // Serial connections put the chain's read timeout on the socket and on the input
            // stream's underlying timeout, and the write timeout on the output's. Multiplexed
            // codecs get the chain instead.
            connection.socket.soTimeout = realChain.readTimeoutMillis
            val sourceTimeout = (streams.source as BufferedInput).delegate.timeout()
            val timeoutMillis = realChain.readTimeoutMillis.toLong()
            val timeUnit = TimeUnit.MILLISECONDS
            sourceTimeout.setTimeout(timeoutMillis, timeUnit)
            (streams.sink as BufferedOutput).delegate.timeout()
                .setTimeout(realChain.writeTimeoutMillis.toLong(), timeUnit)
            SerialCodec(client, connection, streams)
        }

        val exchange = CodecExchange(call, finder, codec)
        call.scopedExchange = exchange
        call.exchange = exchange

        synchronized(call) {
            call.requestBodyOpen = true
            call.responseBodyOpen = true
        }

        // This check comes after the exchange is attached and the bodies are marked open. A
        // cancelled call therefore throws here, before the request goes on.
        if (call.canceled) {
            throw IOException("Canceled")
        }

        return RealInterceptorChain.copy(realChain, 0, exchange, null, 61).proceed(realChain.request)
    }
}
