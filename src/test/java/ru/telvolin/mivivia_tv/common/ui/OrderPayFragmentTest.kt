package ru.telvolin.mivivia_tv.common.ui

import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.api.model.OrderStatus
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.common.ui.order.OrderPayFragment
import ru.telvolin.stubs.backend.Backend
import ru.telvolin.mivivia_tv.start.signIn

/** J9: the order-pay screen shows the bank page of a new order; the order stays unpaid meanwhile. */
@RunWith(RobolectricTestRunner::class)
class OrderPayFragmentTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = backend.close()

    @Test
    fun showsThePaymentPageOfTheOrder() = runBlocking {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        signIn(backend, "+79990000003")
        val api = MiviviaApi(activity)
        val tariff = api.getGameBestServers(gameId = 1).optimum.first().tariffId!!
        val order = api.createOrder(gameId = 1, tariffId = tariff, payByBalance = false)

        val screen = OrderPayFragment().apply {
            arguments = OrderPayFragmentArgs(order.paymentUrl!!, order.orderId!!, order.paymentAmount!!).toBundle()
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val page = screen.requireView().findViewById<WebView>(R.id.web_view)
        assertEquals(order.paymentUrl, shadowOf(page).lastLoadedUrl)
        assertEquals(OrderStatus.NEW.code, api.checkOrderStatus(order.orderId!!).status)
    }
}
