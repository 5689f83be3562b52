package ru.telvolin.mivivia_tv.start

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.mivivia_tv.common.utils.tools.InternetConnectionHelper
import ru.telvolin.stubs.backend.Backend

/**
 * J2: the TV start's online check (three tries of MiviviaApi.getFavIcon) sees the stand-in
 * backend as online, and a host that does not answer as offline.
 */
@RunWith(RobolectricTestRunner::class)
class InternetCheckTest {
    @Test
    fun onlineWhileTheBackendAnswers() = runBlocking {
        val helper = InternetConnectionHelper(RuntimeEnvironment.getApplication())
        val backend = Backend.start().useAsAppBackend()
        val online = try { helper.isOnline() } finally { backend.close() }
        assertTrue(online)
        System.setProperty("mivivia.backend", backend.baseUrl)
        try { assertFalse(helper.isOnline()) } finally { System.clearProperty("mivivia.backend") }
    }
}
