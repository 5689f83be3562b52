package ru.telvolin.stubs.backend

import api.ApiHolder
import app.order.Idle
import app.order.Loading
import app.order.OrderStatusPollFlow
import app.order.PollTick
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.api.model.OrderStatus
import ru.telvolin.mivivia_tv.start.signIn

/** J9: create an order, poll its status (stays unpaid), then the test marks it paid; cards stay unadded. */
@RunWith(RobolectricTestRunner::class)
class OrderTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = backend.close()

    @Test
    fun createdOrderStaysUnpaidUntilMarkedPaid() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        signIn(backend, "+79990000001")

        val api = MiviviaApi(context)
        val servers = api.getGameBestServers(gameId = 1)
        val order = api.createOrder(gameId = 1, tariffId = servers.optimum.first().tariffId!!, payByBalance = false)
        assertNotNull(order.paymentUrl)

        val states = flow { OrderStatusPollFlow(2500L, ApiHolder(api), order.orderId!!) }.toList()
        assertEquals(Loading, states.first())
        assertEquals(Idle, states.last())
        assertTrue(states.filterIsInstance<PollTick>().all { it.status == OrderStatus.NEW && it.hash == null })
        assertTrue(api.getActiveSessions().isEmpty())

        backend.markPaid(order.orderId!!)
        val paid = api.checkOrderStatus(order.orderId!!)
        assertEquals(OrderStatus.PAID.code, paid.status)
        assertEquals(paid.hash, api.getActiveSessions().single().hash)

        // Adding a card hands back the bank page; the stand-in bank never completes it.
        assertTrue(api.addPaymentMethod().startsWith(backend.baseUrl))
        assertTrue(api.getPaymentMethods(refresh = true).isEmpty())
    }
}
