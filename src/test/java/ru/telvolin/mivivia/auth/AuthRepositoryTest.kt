package ru.telvolin.mivivia.auth

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.mivivia.auth.models.Form
import ru.telvolin.mivivia.share.token.MiviviaTokenDao
import ru.telvolin.mivivia.share.token.MiviviaTokenProvider
import ru.telvolin.mivivia.share.token.TokenContract
import ru.telvolin.stubs.backend.Backend

/** J3 (Retrofit sign-in), J26, J5: the token lands in the token provider, user info reads it, logout drops it. */
@RunWith(RobolectricTestRunner::class)
class AuthRepositoryTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = backend.close()

    @Test
    fun signInStoresTokenInProviderAndLogoutRemovesIt() = runBlocking {
        Robolectric.setupContentProvider(MiviviaTokenProvider::class.java, TokenContract.AUTHORITY)
        val tokenDao = MiviviaTokenDao(RuntimeEnvironment.getApplication())
        val auth = AuthRepository(tokenDao)
        val phone = "+79995550011"
        assertEquals(Form.OTP, auth.submitPhone(phone, "app-1", "device-1", true, false).getOrThrow().form)
        auth.submitOtpCode(backend.otpFor(phone)!!, phone, "device-1", "TV", "app-1").getOrThrow()
        assertEquals(phone, tokenDao.current()!!.id)

        assertEquals(phone, UserRepository(tokenDao).getInfo().getOrThrow().name)
        auth.logout("device-1", "app-1").getOrThrow()
        assertNull(tokenDao.current())
    }
}
