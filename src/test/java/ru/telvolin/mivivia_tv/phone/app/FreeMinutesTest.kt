package ru.telvolin.mivivia_tv.phone.app

import androidx.lifecycle.ViewModelProvider
import auth.fragment.UserInfoViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.stubs.backend.Backend

/**
 * The profile's refresh (its support button) loads the user again through fetchFreeMinutes: the
 * activity's shared user model then holds the user's free minutes (user-info's account_minute)
 * and avatar.
 */
@RunWith(RobolectricTestRunner::class)
class FreeMinutesTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = closePhone(backend)

    @Test
    fun profileRefreshLoadsFreeMinutes() {
        val activity = signedInPhone(backend, "+79990000014")
        val users = ViewModelProvider(activity, UserInfoViewModel.Factory)[UserInfoViewModel::class.java]
        idleUntil { users.getCurrentUser() != null }
        openFromProfile(activity, R.id.support)
        repeat(10) { org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(50) }
        // Signed out now: the shared model answers from what it loaded (fetched within the minute).
        ru.telvolin.remoteplay.authentification.data.TokenRepo.invalidateToken(activity)
        assertEquals(30, runBlocking { users.fetchFreeMinutes() }.getOrThrow())
        assertEquals("//img.local/avatar.png", users.getCurrentUser()!!.avatar)
    }
}
