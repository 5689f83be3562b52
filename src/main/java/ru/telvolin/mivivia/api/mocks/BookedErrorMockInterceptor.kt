/*
 * Returns a canned JSON reply for order-create requests and returns realChain.b(request) for all
 * others. intercept casts the chain to i, so any other chain type fails the cast. A match yields
 * HTTP/1.1 status 200 with a JSON Content-Type header and the body {error: "booked error"}. The
 * error is carried only in the body.
 */
package ru.telvolin.mivivia.api.mocks

import a.a_2
import net.jalvovia.i
import xa.b0_2
import xa.m0
import xa.p_2
import xa.q0_2
import xa.t0_2
import xa.t_2
import xa.u_2

/**
 * Интерцептор даёт Ошибку
 */
class BookedErrorMockInterceptor : u_2 {
    companion object {
        const val URL: String = "cloudgame.example/api/order/create/"
    }

    override fun intercept(chain: t_2): m0 {
        val realChain = chain as i
        val request = realChain.e

        // The test is containment, so the mock fires wherever URL appears within request.a.i.
        if (request.a.i.contains(URL)) {
            val headersBuilder = p_2()
            val body = q0_2.Companion.a("{error: \"booked error\"}", a_2.j("application/json"))
            headersBuilder.a("Content-Type", "application/json")
            val headers = headersBuilder.d()
            return m0(
                request,
                b0_2.HTTP_1_1,
                "Mock response",
                200,
                null,
                headers,
                body,
                null,
                null,
                null,
                null,
                0L,
                0L,
                null,
                t0_2.b
            )
        }

        return realChain.b(request)
    }
}
