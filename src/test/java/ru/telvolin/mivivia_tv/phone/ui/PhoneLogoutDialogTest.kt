/*
 * Runs three Robolectric checks of PhoneActivity: a signed-in user confirms logout from the
 * profile, the start meets no network, and the start meets a VPN transport. Each test first sets
 * the device's connectivity with online(), then signs in or starts the activity, drives it, and
 * waits with idleUntil or waitUntil. The assertions read the nav controller's current destination,
 * stored preferences and the texts shown under the decor view. The backend created for the field
 * is handed to closePhone after every test.
 */
package ru.telvolin.mivivia_tv.phone.ui

import android.content.Context
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.app.closePhone
import ru.telvolin.mivivia_tv.phone.app.online
import ru.telvolin.mivivia_tv.phone.app.openFromProfile
import ru.telvolin.mivivia_tv.phone.app.signedInPhone
import ru.telvolin.mivivia_tv.phone.app.startPhone
import ru.telvolin.mivivia_tv.phone.app.startFirebase
import ru.telvolin.mivivia_tv.start.pastSession
import ru.telvolin.mivivia_tv.start.signIn
import ru.telvolin.mivivia_tv.phone.ui.auth.LogoutDialog
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.texts
import ru.telvolin.mivivia_tv.start.waitUntil
import ru.telvolin.stubs.backend.Backend

/** J5 (phone), from PhoneActivity: logout leads back to sign-in, whose Back closes the app; offline, the internet-error screen, whose retry goes on; on a VPN, the VPN screen. */
@RunWith(RobolectricTestRunner::class)
class PhoneLogoutDialogTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own backend, already
     * set as the app's backend before anything starts.
     */
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = closePhone(backend)

    @Test
    fun logoutLeadsBackToSignIn() {
        online(true)
        val activity = signedInPhone(backend, "+79991112233")
        openFromProfile(activity, R.id.logout)
        // The dialog is a child of the nav host fragment, not of the activity's own fragment
        // manager, so it is looked up one level down.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager
        // The dialog appears only once the looper has run the menu click; without this wait, the
        // first{} below would throw NoSuchElementException.
        idleUntil { host.fragments.any { it is LogoutDialog } }
        (host.fragments.first { it is LogoutDialog } as LogoutDialog).dialog!!.findViewById<View>(R.id.button_primary).performClick()

        // The destination alone does not show that the sign-in form is on screen, so the submit
        // button's isShown is checked as well.
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.authFragment && activity.findViewById<View>(R.id.startSubmit)?.isShown == true })
        // Logout must have removed the access token from the app's private preferences file; a
        // missing key reads as the null default.
        assertEquals(null, activity.getSharedPreferences(activity.getString(R.string.pref_file_name), Context.MODE_PRIVATE)
            .getString("ru.telvolin.remoteplay.accessToken", null))
        assertFalse("+79991112233" in texts(activity.window.decorView))
        // Back on the sign-in closes the app, showing none of its screens.
        val shown = mutableListOf<Int>() // the screen shown now, then each one that follows
        // NavController calls a new listener at once with the current destination, so the list
        // starts with authFragment; any second entry would mean that Back navigated instead of
        // finishing.
        activity.navController.addOnDestinationChangedListener { _, destination, _ -> shown += destination.id }
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { activity.isFinishing })
        assertEquals(listOf(R.id.authFragment), shown)
    }

    @Test
    fun offlineShowsTheInternetErrorWhoseRetryGoesOn() {
        // No network and no host: the start's checks fail.
        online(false)
        // Firebase, the sign-in and the past session are set up while the app still points at the
        // backend; only after that is the address changed.
        startFirebase()
        signIn(backend, "+79991112244")
        pastSession(RuntimeEnvironment.getApplication(), backend)
        // Replacing this system property after setup means that only the activity's own start
        // meets the unreachable address.
        System.setProperty("mivivia.backend", "http://127.0.0.1:9")
        val activity = startPhone().get()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.internetErrorFragment })

        // Back online, the retry checks again and the catalogue opens.
        online(true)
        // Points the property back at the backend; without this, the retry would still reach the
        // dead address even though the network is up.
        backend.useAsAppBackend()
        activity.findViewById<View>(R.id.refresh_button).performClick()
        // The catalogue counts as loaded only when one of the backend's game titles is among the
        // shown texts, not when the destination merely changes.
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.gamesFragment && "Cyber Racer" in texts(activity.window.decorView) })
    }

    @Test
    fun aVpnKeepsTheVpnScreen() {
        online(true)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
        // The shadow of the active network's capabilities gains a VPN transport on top of what
        // online(true) set, and the VPN screen that follows answers to it.
        org.robolectric.Shadows.shadowOf(connectivity.getNetworkCapabilities(connectivity.activeNetwork)).addTransportType(android.net.NetworkCapabilities.TRANSPORT_VPN)
        signIn(backend, "+79991112255")
        val activity = startPhone().get()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.vpnFragment && activity.findViewById<View>(R.id.refresh_button)?.isShown == true })
        // The start's session check answers later and leaves the VPN screen on.
        waitUntil(3) { activity.navController.currentDestination?.id != R.id.vpnFragment }
        // waitUntil returns without a word when its 3 seconds run out, so this assertion is what
        // fails if the session check moved off the VPN screen.
        assertEquals(R.id.vpnFragment, activity.navController.currentDestination?.id)
        // The screen's message must actually be shown, not just its destination be current.
        assertTrue("Обнаружен VPN. Отключите его и нажмите «Обновить»" in texts(activity.window.decorView))
    }
}
