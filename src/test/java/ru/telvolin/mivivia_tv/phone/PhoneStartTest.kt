package ru.telvolin.mivivia_tv.phone

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.remoteplay.authentification.api.RemoteplayMtsAuthImpl
import ru.telvolin.remoteplay.authentification.data.TokenRepo
import ru.telvolin.mivivia_tv.start.pastSession
import ru.telvolin.stubs.backend.Backend
import java.util.concurrent.TimeUnit

/** The phone start: a signed-in user's PhoneActivity opens on the catalogue filled from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhoneStartTest {
    private val backend = Backend.start().useAsAppBackend()

    @After
    fun tearDown() = backend.close()

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun signedInUserSeesTheCatalogue() {
        val context = RuntimeEnvironment.getApplication()
        val auth = RemoteplayMtsAuthImpl(context)
        auth.submitPhone("+79990000001", false, false)
        TokenRepo.setToken(auth.submitOtpCode(backend.otpFor("+79990000001")!!).token!!, context)
        pastSession(context, backend)

        val activity = Robolectric.buildActivity(PhoneActivity::class.java).setup().get()
        val root = activity.window.decorView
        // Counted in real sleeps: idling the looper moves the clock that System.currentTimeMillis reads.
        repeat(100) { if ("Cyber Racer" !in texts(root)) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) } }
        assertTrue(texts(root).toString(), "Cyber Racer" in texts(root) && "Dungeon Tales" in texts(root))
    }
}
