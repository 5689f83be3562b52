package ru.telvolin.mivivia_tv

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.mivivia.api.ktx.auth.data.LogoutResponse
import ru.telvolin.remoteplay.authentification.api.RemoteplayMtsAuthImpl
import ru.telvolin.remoteplay.authentification.data.TokenRepo
import ru.telvolin.stubs.backend.Backend

/** J5 (TV): Settings -> Logout -> Exit signs out on the backend stand-in and posts LogoutResponse for TvActivity. */
@RunWith(RobolectricTestRunner::class)
class LogoutFragmentTest {
    private val backend = Backend.start().useAsAppBackend()
    private var response: LogoutResponse? = null

    @After fun stop() = backend.close()

    @Subscribe fun onLogout(r: LogoutResponse) { response = r }

    @Test
    fun exitSignsOut() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val auth = RemoteplayMtsAuthImpl(activity)
        auth.submitPhone("+79991234567", false, false)
        TokenRepo.setToken(auth.submitOtpCode(backend.otpFor("+79991234567")!!).token!!, activity)

        val fragment = LogoutFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        EventBus.getDefault().register(this)
        try {
            fragment.requireView().findViewById<android.view.View>(R.id.exit_button).performClick()
            val until = System.currentTimeMillis() + 10_000
            while (response == null && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        } finally {
            EventBus.getDefault().unregister(this)
        }
        assertNotNull(response)
        assertEquals(true, response!!.success)
        // The session is gone on the server: a second sign-out finds nothing to remove.
        assertEquals(false, auth.logout())
    }
}
