/*
 * Follows the profile's sessions screen before and after a session is paid against a local
 * Backend. The test opens it empty, pays an order, and reads the active session through MiviviaApi
 * to learn its computer name. It then refreshes and checks the session row and the refresh
 * button's drawn bounds. Finally it confirms the finish dialog and expects the Backend to record
 * the order as finished and the app to show the catalogue.
 */
package ru.telvolin.mivivia_tv.phone.app

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.phone.ui.sessions.FinishSessionDialog
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.paidOrder
import ru.telvolin.stubs.backend.Backend

/**
 * The profile's sessions cell opens the sessions screen: with no session it has none to show; once
 * a session is paid, its refresh (whole on the screen) shows that session's computer with its buttons, and its finish
 * button asks to finish it; confirming finishes it at the stand-in and the phone goes to the catalogue.
 */
@RunWith(RobolectricTestRunner::class)
class SessionsScreenTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = closePhone(backend)

    @Test
    fun sessionsScreenShowsAndFinishesTheSession() {
        val activity = signedInPhone(backend, "+79990000013")
        openFromProfile(activity, R.id.profile_menu_sessions)
        val name = { activity.findViewById<TextView>(R.id.activeComputerName)?.text?.toString() }
        // With no session the computer name field shows the not_found string.
        idleUntil { name() == activity.getString(R.string.not_found) }
        assertEquals(activity.getString(R.string.not_found), name())

        // paidOrder returns the id the Backend uses for the order, read again at the end to check
        // its finished time.
        val orderId = paidOrder(activity, backend, gameId = 2)
        // single fails unless exactly one session is active, so the name compared below is
        // unambiguous.
        val computer = runBlocking { MiviviaApi(activity).getActiveSessions() }.single().computer_name
        // The screen does not reload by itself here; the refresh click makes it fetch the new
        // session.
        activity.findViewById<View>(R.id.refresh_button).performClick()
        idleUntil { name() == computer && activity.findViewById<View>(R.id.openGamepadButton).isShown }
        assertEquals(computer, name())
        assertTrue(activity.findViewById<View>(R.id.openGamepadButton).isShown)
        // The refresh button shows whole on the screen (its spin leaves it turned half round: its drawn box counts).
        val refresh = activity.findViewById<View>(R.id.refresh_button)
        // getGlobalVisibleRect gives the part of the view drawn inside its parents, including its
        // rotation.
        val drawn = android.graphics.Rect().also { refresh.getGlobalVisibleRect(it) }
        // The drawn box must match the view's own width and height, so no part is clipped; for a
        // 48-by-48 button the rect must also be 48 by 48.
        assertEquals("$drawn", listOf(refresh.width, refresh.height), listOf(drawn.width(), drawn.height()))
        // The box lies inside the window horizontally, and a width above zero rules out an empty,
        // unlaid-out view passing.
        assertTrue("$drawn", drawn.left >= 0 && drawn.right <= activity.window.decorView.width && refresh.width > 0)

        activity.findViewById<View>(R.id.activeComputerFinish).performClick()
        // Looks in the nav host's child fragments, where the dialog destination is added;
        // singleOrNull yields null until exactly one is present.
        val dialog = { activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager.fragments.filterIsInstance<FinishSessionDialog>().singleOrNull()?.dialog }
        idleUntil { dialog()?.isShowing == true }
        assertEquals(R.id.finishSessionDialog, activity.navController.currentDestination?.id)
        dialog()!!.findViewById<View>(R.id.button_primary).performClick() // confirm
        // Waits for both effects: the Backend's order has a finished value and the phone has
        // navigated to the catalogue.
        idleUntil { backend.order(orderId)!!.finished != null && activity.navController.currentDestination?.id == R.id.gamesFragment }
        assertNotNull(backend.order(orderId)!!.finished)
        assertEquals(R.id.gamesFragment, activity.navController.currentDestination?.id)
    }
}
