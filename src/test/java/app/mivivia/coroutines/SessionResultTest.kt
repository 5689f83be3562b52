package app.mivivia.coroutines

import android.os.Bundle
import android.support.v4.media.session.b_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.communication.message.SessionData
import ru.telvolin.mivivia.api.model.MiviviaSessionFinishResult

/**
 * The session result the stream screens send when a session ends: b_2.a0 fills a bundle through the
 * bundler and delivers it under "session_result_key" to the listener of the activity's FragmentManager.
 */
@RunWith(RobolectricTestRunner::class)
class SessionResultTest {
    @Test
    fun finishedSessionReachesTheResultListener() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "stream").commitNow()
        var received: Bundle? = null
        activity.supportFragmentManager.setFragmentResultListener("session_result_key", activity) { _, b -> received = b }

        val finish = MiviviaSessionFinishResult(true, "https://review", "PC-7", "2024-05-01T10:00", "s-42", 35)
        b_2.a0(fragment, "session_result_key", SessionResultBundler(finish, 0))

        received!!.classLoader = SessionData::class.java.classLoader
        val data = received!!.getParcelable<SessionData>("session_result_bundle")!!
        assertEquals("s-42", data.sessionId)
        assertEquals(35, data.duration)
        assertEquals("PC-7", data.computerName)
        assertEquals(SessionData.FINISHED, data.status)
    }
}
