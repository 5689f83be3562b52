package ru.telvolin.mivivia_tv.phone.ui

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.auth.LogoutDialog
import ru.telvolin.remoteplay.authentification.api.RemoteplayMtsAuthImpl
import ru.telvolin.remoteplay.authentification.data.TokenRepo
import ru.telvolin.stubs.backend.Backend

/** J5 (phone): the logout dialog's confirm signs out on the backend stand-in and drops the saved token. */
@RunWith(RobolectricTestRunner::class)
class PhoneLogoutDialogTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = backend.close()

    @Test
    fun confirmSignsOut() {
        // The phone dialogs are AppCompat dialogs: the activity gets an AppCompat theme, as the phone app's.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()
        val auth = RemoteplayMtsAuthImpl(activity)
        auth.submitPhone("+79991112233", false, false)
        TokenRepo.setToken(auth.submitOtpCode(backend.otpFor("+79991112233")!!).token!!, activity)
        val prefs = activity.getSharedPreferences(activity.getString(R.string.pref_file_name), Context.MODE_PRIVATE)

        val dialog = LogoutDialog()
        dialog.show(activity.supportFragmentManager, "logout")
        shadowOf(Looper.getMainLooper()).idle()
        dialog.dialog!!.findViewById<View>(R.id.button_primary).performClick()

        val until = System.currentTimeMillis() + 10_000
        while (prefs.contains("ru.telvolin.remoteplay.accessToken") && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNull(prefs.getString("ru.telvolin.remoteplay.accessToken", null))
        // The session is gone on the server: a second sign-out finds nothing to remove.
        assertEquals(false, auth.logout())
    }
}
