/*
 * The first test builds OrderViewModel through its factory in a fresh ViewModelStore and steps
 * Robolectric's main looper clock to read remainMs before and after the store is cleared. The
 * second starts a stub backend, signs in, creates a paid order and collects the order's status
 * poll, checking that an exception thrown by the collector comes out as the very same object.
 */
package app.payment

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import api.ApiHolder
import app.order.OrderBase
import app.order.OrderStatusPollFlow
import app.order.PollTick
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.start.paidOrder
import ru.telvolin.mivivia_tv.start.signIn
import ru.telvolin.stubs.backend.Backend
import settings.SettingsJsonConverter
import java.util.concurrent.TimeUnit

/** The order screen's view model counts the ten payment minutes down and stops with the store. */
@RunWith(RobolectricTestRunner::class)
class OrderViewModelTest {
    @Test
    fun countdownPublishesRemainingTimeUntilCleared() {
        val store = ViewModelStore()
        val factory = OrderViewModelFactory(SettingsJsonConverter(MiviviaApi(RuntimeEnvironment.getApplication())), 7L, "499 ₽")
        val vm = ViewModelProvider(store, factory)[OrderViewModel::class.java]
        // Runs what is already posted, so the first state is published: 600_000 ms is the ten
        // minutes.
        ShadowLooper.idleMainLooper()
        assertEquals(600_000L, vm.state.value.remainMs)
        assertEquals("499 ₽", vm.state.value.amountText)

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        // Three seconds of looper time take 3_000 ms off: 600_000 - 3_000.
        assertEquals(597_000L, vm.state.value.remainMs)

        store.clear()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        // Five more seconds after clear() leave the value unchanged, so clearing the store stopped
        // the countdown.
        assertEquals(597_000L, vm.state.value.remainMs)
    }

    /** The order's status poll lets its collector's own failure out as it is, not as a poll error. */
    @Test
    fun statusPollPassesTheCollectorsFailureOn() {
        val backend = Backend.start().useAsAppBackend()
        try {
            signIn(backend, "+79995551122")
            val app = RuntimeEnvironment.getApplication()
            val orderId = paidOrder(app, backend)
            val failure = IllegalStateException("the collector fails")
            // runCatching catches whatever runBlocking rethrows.
            val thrown = runCatching { runBlocking {
                flow<OrderBase> { OrderStatusPollFlow(60_000L, ApiHolder(MiviviaApi(app)), orderId) }
                    .collect { if (it is PollTick) throw failure }
            } }.exceptionOrNull()
            // assertSame checks identity, so a wrapped or copied exception would fail.
            assertSame(failure, thrown)
        } finally {
            backend.close()
        }
    }
}
