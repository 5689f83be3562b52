package ru.telvolin.mivivia_tv

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J22 (TV): the settings screen shows the app version and its logout entry opens the logout screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    @Test
    fun logoutEntryOpensLogout() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        nav.setGraph(nav.navInflater.inflate(R.navigation.tv_graph).apply { setStartDestination(R.id.settingsFragment2) }, null)
        shadowOf(Looper.getMainLooper()).idle()
        val settings = host.childFragmentManager.primaryNavigationFragment as SettingsFragment
        val version = settings.requireView().findViewById<android.widget.TextView>(R.id.appVersionTextView).text.toString()
        assertEquals(activity.getString(R.string.app_version, "1.0.125", "140"), version)

        settings.requireView().findViewById<android.view.View>(R.id.logout_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.logoutFragment, nav.currentDestination!!.id)
    }
}
