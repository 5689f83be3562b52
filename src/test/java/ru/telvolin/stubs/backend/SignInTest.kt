package ru.telvolin.stubs.backend

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.remoteplay.authentification.api.RemoteplayMtsAuthImpl
import ru.telvolin.remoteplay.authentification.api.UnauthorizedException
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl
import ru.telvolin.remoteplay.authentification.data.TokenRepo

/** J3/J4/J5: phone -> OTP sign-in (captcha after three wrong codes), user info and logout through the app's clients, on the stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = backend.close()

    @Test
    fun phoneOtpSignInThenUserInfoThenLogout() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val auth = RemoteplayMtsAuthImpl(context)
        assertEquals("phone", auth.submitPhone("12345", false, false).form)
        assertEquals("otp", auth.submitPhone("+79991234567", false, false).form)
        assertEquals(false, auth.submitOtpCode("wrong").success)
        auth.submitOtpCode("wrong")
        val third = auth.submitOtpCode("wrong")
        assertEquals("captcha", third.form)
        assertEquals("otp", auth.submitCaptchaCode(backend.captchaFor("+79991234567")!!).form)
        val otp = auth.submitOtpCode(backend.otpFor("+79991234567")!!)
        assertEquals(true, otp.success)
        TokenRepo.setToken(otp.token!!, context)

        val user = UserInfoApiImpl(context).getUserInfo().getOrThrow()
        assertEquals("+79991234567", user.name)
        assertTrue(auth.logout())
        assertTrue(UserInfoApiImpl(context).getUserInfo().exceptionOrNull() is UnauthorizedException)
    }
}
