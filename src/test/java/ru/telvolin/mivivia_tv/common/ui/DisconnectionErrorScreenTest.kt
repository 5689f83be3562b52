/*
 * Hosts the disconnection error fragment in a bare FragmentActivity and checks how its
 * "fatalStreamError" argument shapes the screen. It looks at whether the reconnect button is
 * hidden or shown, where D-pad up goes from the return button, and whether a Back callback is
 * registered while the fragment is attached and gone once it is removed.
 */
package ru.telvolin.mivivia_tv.common.ui

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.mivivia.R

/**
 * J11 error path: after a fatal stream error the disconnection screen hides reconnect and keeps
 * D-pad up on the return button; a non-fatal one offers reconnect. Both take over back.
 */
@RunWith(RobolectricTestRunner::class)
class DisconnectionErrorScreenTest {
    /**
     * Each call builds a fresh activity, so the two opens in one test use separate back
     * dispatchers; commitNow makes the view exist before requireView reads it.
     */
    private fun open(fatal: Boolean): Pair<FragmentActivity, View> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = DisconnectionErrorFragment().apply { arguments = bundleOf("fatalStreamError" to fatal) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        return activity to screen.requireView()
    }

    @Test
    fun fatalErrorHidesReconnect() {
        val (fatalActivity, fatal) = open(true)
        assertEquals(View.GONE, fatal.findViewById<View>(R.id.reconnect_button).visibility)
        val back = fatal.findViewById<View>(R.id.return_button_container)
        // An up-focus id equal to the container's own id keeps focus on the return button when
        // D-pad up is pressed.
        assertEquals(back.id, back.nextFocusUpId)
        assertTrue(fatalActivity.onBackPressedDispatcher.hasEnabledCallbacks())

        val (activity, nonFatal) = open(false)
        assertEquals(View.VISIBLE, nonFatal.findViewById<View>(R.id.reconnect_button).visibility)
        assertTrue(activity.onBackPressedDispatcher.hasEnabledCallbacks())
    }

    @Test
    fun closedScreenLeavesBackToTheActivity() {
        val (activity, screen) = open(false)
        // The fragment is found by identity with the view open returned; single throws unless
        // exactly one fragment matches.
        val fragment = activity.supportFragmentManager.fragments.single { it.view === screen }
        activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        // With the fragment removed, no enabled callback is left, so Back falls through to the
        // activity.
        assertFalse(activity.onBackPressedDispatcher.hasEnabledCallbacks())
    }
}
