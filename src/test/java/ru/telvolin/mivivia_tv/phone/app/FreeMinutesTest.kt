package ru.telvolin.mivivia_tv.phone.app

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.texts
import ru.telvolin.stubs.backend.Backend

/** The profile shows the user's free minutes (user-info's account_minute), also after its refresh (the support button). */
@RunWith(RobolectricTestRunner::class)
class FreeMinutesTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = closePhone(backend)

    @Test
    fun profileShowsFreeMinutes() {
        val activity = signedInPhone(backend, "+79990000014")
        val shown = "Бесплатно: 0 ч 30 мин"
        openFromProfile(activity, R.id.userPhone)
        idleUntil { shown in texts(activity.window.decorView) }
        assertTrue(texts(activity.window.decorView).toString(), shown in texts(activity.window.decorView))

        activity.findViewById<android.view.View>(R.id.support).performClick()
        repeat(10) { org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(50) }
        assertTrue(texts(activity.window.decorView).toString(), shown in texts(activity.window.decorView))
    }
}
