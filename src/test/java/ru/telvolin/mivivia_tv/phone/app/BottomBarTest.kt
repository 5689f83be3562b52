/*
 * Drives a signed-in PhoneActivity against a locally started Backend through its bottom
 * navigation. The route goes from the catalogue to the profile tab, into payment methods, and back
 * to the catalogue by its tab. Each step waits with idleUntil for the nav controller's destination
 * before asserting, because navigation and loading finish on later looper turns. closePhone after
 * each test closes the Backend and clears the statics the app keeps between tests.
 */
package ru.telvolin.mivivia_tv.phone.app

import android.view.KeyEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.texts
import ru.telvolin.stubs.backend.Backend

/** The phone's bottom bar shows its tabs' labels and follows Back; its profile tab opens the profile, also from payment methods; Back on the catalogue closes the app. */
@RunWith(RobolectricTestRunner::class)
class BottomBarTest {
    /**
     * Started per test instance and registered as the app's backend before any activity is built.
     */
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = closePhone(backend)

    @Test
    fun barShowsLabelsAndOpensProfile() {
        val activity = signedInPhone(backend, "+79990000011")
        val bar = activity.binding.bottomNavigation
        idleUntil { activity.navController.currentDestination?.id == R.id.gamesFragment }
        // The failure message is the full text list, so a failing run shows what the bar held
        // instead.
        assertTrue(texts(bar).toString(), texts(bar).containsAll(listOf("Игры", "Профиль")))

        // openFromProfile presses the profile tab until the cell is shown and the session check
        // has answered, then clicks the cell.
        openFromProfile(activity, R.id.userPhone)
        idleUntil { "+79990000011" in texts(activity.window.decorView) }
        assertEquals(R.id.profileFragment, activity.navController.currentDestination?.id)
        assertTrue("+79990000011" in texts(activity.window.decorView))
        // J17: the profile shows the user's free minutes (user-info's account_minute).
        idleUntil { "Бесплатно: 0 ч 30 мин" in texts(activity.window.decorView) }
        assertTrue(texts(activity.window.decorView).toString(), "Бесплатно: 0 ч 30 мин" in texts(activity.window.decorView))

        // Back leads to the catalogue, whose tab the bar marks then: the profile tab opens the profile again (below).
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.navController.currentDestination?.id == R.id.gamesFragment }
        // page_main is the catalogue's tab; its selection shows the bar followed the back
        // navigation rather than only the tab click.
        assertEquals(R.id.page_main, bar.selectedItemId)

        // From payment methods, the profile tab (on already) leads back to the profile.
        openFromProfile(activity, R.id.profile_menu_payments)
        idleUntil { activity.navController.currentDestination?.id == R.id.paymentMethodsFragment }
        // The profile tab is pressed while it is already selected; the wait below checks it still
        // navigates to the profile from payment methods.
        bar.findViewById<android.view.View>(R.id.page_my).performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.profileFragment }
        assertEquals(R.id.profileFragment, activity.navController.currentDestination?.id)

        // Back to the catalogue by its tab, where the Back key (the catalogue's own handler) closes the app.
        bar.findViewById<android.view.View>(R.id.page_main).performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.gamesFragment }
        // Both halves of a key press go through dispatchKeyEvent, as a hardware Back key would
        // arrive, instead of calling the back dispatcher directly.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        assertTrue(activity.isFinishing)
    }
}
