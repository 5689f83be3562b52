package ru.telvolin.mivivia_tv.television

import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.mivivia_tv.R

/** J22: the close-app screen's exit button ends the app (its activity and task). */
@RunWith(RobolectricTestRunner::class)
class CloseAppFragmentTest {
    @Test
    fun exitClosesTheApp() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = CloseAppFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        assertFalse(activity.isFinishing)

        screen.requireView().findViewById<View>(R.id.exit_button).performClick()

        assertTrue(activity.isFinishing)
    }
}
