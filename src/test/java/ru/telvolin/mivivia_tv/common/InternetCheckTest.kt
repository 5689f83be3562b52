package ru.telvolin.mivivia_tv.common

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.common.event.InternetCheckRequest
import ru.telvolin.mivivia_tv.common.ui.InternetErrorFragment
import org.robolectric.RuntimeEnvironment
import ru.telvolin.mivivia_tv.common.utils.tools.InternetConnectionHelper
import ru.telvolin.stubs.backend.Backend

/**
 * J2: TvActivity's online check (three favicon probes) passes while the service answers and fails
 * once it is gone; the no-internet screen's retry asks TvActivity to check again.
 */
@RunWith(RobolectricTestRunner::class)
class InternetCheckTest {
    @Test
    fun onlineWhileTheServiceAnswers() = runBlocking {
        val helper = InternetConnectionHelper(RuntimeEnvironment.getApplication())
        val backend = Backend.start().useAsAppBackend()
        try {
            assertTrue(helper.isOnline())
        } finally {
            backend.close()
        }
        assertFalse(helper.isOnline())
    }

    private var retries = 0
    @Subscribe fun onRetry(request: InternetCheckRequest) { retries++ }

    @Test
    fun retryAsksForAnotherCheck() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = InternetErrorFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        EventBus.getDefault().register(this)
        try {
            screen.requireView().findViewById<android.view.View>(R.id.refresh_button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            EventBus.getDefault().unregister(this)
        }
        assertEquals(1, retries)
    }
}
