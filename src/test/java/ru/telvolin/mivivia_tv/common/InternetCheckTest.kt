package ru.telvolin.mivivia_tv.common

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
 * J2: TvActivity's online check (three favicon probes) passes while the service answers and fails
 * once it is gone (the no-internet screen and its retry: TvStartTest.offlineStartShowsNoInternetWhoseRetryGoesOn).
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
}
