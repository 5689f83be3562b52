/*
 * Drives the order view model through a ViewModelStore and Robolectric's main looper, whose paused
 * clock moves only when the test idles it.
 */
package app.payment

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.mivivia.api.MiviviaApi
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
        // Lets the first published state arrive before it is read.
        ShadowLooper.idleMainLooper()
        assertEquals(600_000L, vm.state.value.remainMs)
        assertEquals("499 ₽", vm.state.value.amountText)

        // Three seconds of looper time: 600 000 − 3 000 = 597 000 ms left.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(597_000L, vm.state.value.remainMs)

        // Clearing the store clears the view model, so five more seconds leave the remaining time
        // at 597 000.
        store.clear()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        assertEquals(597_000L, vm.state.value.remainMs)
    }
}
