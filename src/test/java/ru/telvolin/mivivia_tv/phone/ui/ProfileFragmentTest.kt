package ru.telvolin.mivivia_tv.phone.ui

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import auth.fragment.UserInfoViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.profile.ProfileFragment
import ru.telvolin.stubs.backend.Backend
import ru.telvolin.mivivia_tv.start.signIn

/** J17: the profile screen shows the signed-in user that the shared user view model loaded from user-info. */
@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = backend.close()

    @Test
    fun showsSignedInUser() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        signIn(backend, "+79994445566")

        val users = ViewModelProvider(activity, UserInfoViewModel.Factory)[UserInfoViewModel::class.java]
        val until = System.currentTimeMillis() + 10_000
        while (users.getCurrentUser() == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val fragment = ProfileFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals("+79994445566", fragment.requireView().findViewById<TextView>(R.id.userPhone).text.toString())
    }
}
