package ru.telvolin.mivivia_tv.start

import org.junit.Assert.assertNotNull
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.PhoneActivity
import ru.telvolin.stubs.backend.Backend
import java.util.concurrent.TimeUnit

/** J1: the phone app starts through the manifest's Application and PhoneActivity, and its nav host shows the first screen. */
@RunWith(RobolectricTestRunner::class)
class PhoneStartTest {
    @Test
    @Ignore("phone_graph's start destination, PhoneGamesFragment (phone part), is not in the build yet")
    fun phoneActivityShowsItsFirstScreen() {
        val backend = Backend.start().useAsAppBackend()
        try {
            val activity = Robolectric.buildActivity(PhoneActivity::class.java).setup().get()
            repeat(5) { ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS) }
            assertNotNull(activity.navController.currentDestination)
            assertNotNull(activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager.primaryNavigationFragment)
        } finally {
            backend.close()
        }
    }
}
