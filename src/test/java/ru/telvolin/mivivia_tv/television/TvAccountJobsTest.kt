/*
 * Drives TvActivity through its account screens under Robolectric at television qualifiers,
 * against a Backend that each test starts and that the app is pointed at. Each test signs a user
 * in with the shared start helpers and reaches a screen through the side menu or the remote. It
 * waits with idleUntil while data loads, then checks views, toasts, navigation destinations and
 * the orders the backend recorded. The activity controller in tv, the database singleton and the
 * application's communication service are shared state that stop() tears down after every test, so
 * each test begins from nothing.
 */
package ru.telvolin.mivivia_tv.television

import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase
import ru.telvolin.mivivia_tv.phone.data.models.Onboarding
import ru.telvolin.mivivia_tv.start.find
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.menuTo
import ru.telvolin.mivivia_tv.start.paidOrder
import ru.telvolin.mivivia_tv.start.pastSession
import ru.telvolin.mivivia_tv.start.signIn
import ru.telvolin.mivivia_tv.start.remote
import ru.telvolin.mivivia_tv.start.signInOnScreen
import ru.telvolin.mivivia_tv.start.signedInTv
import ru.telvolin.mivivia_tv.start.texts
import ru.telvolin.mivivia_tv.start.waitUntil
import ru.telvolin.mivivia_tv.ui.SessionHistoryView
import ru.telvolin.remoteplay.on_screen_keyboard.InlineKeyboardView
import ru.telvolin.stubs.backend.Backend

/**
 * J-TV account screens (order and payment, promo codes, session history with review), reached
 * through TvActivity's own navigation once its start has settled, against the backend stand-in
 * with a signed-in user who has one finished session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "television")
class TvAccountJobsTest {
    /**
     * JUnit builds a new test object for each test method, so every test gets its own Backend;
     * stop() closes it.
     */
    private val backend = Backend.start().useAsAppBackend()
    private val phone = "+79990001122"
    /**
     * Assigned only by signedInTv(); stop() wraps its use in runCatching, so a test that fails
     * before any activity exists still closes the backend.
     */
    private lateinit var tv: ActivityController<TvActivity>

    /**
     * Teardown order: the activity goes first, then the communication service and the database
     * singleton, and the backend closes last.
     */
    @After fun stop() {
        runCatching { tv.pause().stop().destroy() }
        (org.robolectric.RuntimeEnvironment.getApplication() as? ru.telvolin.mivivia_tv.MiviviaTvApplication)?.communicationService?.let { ru.telvolin.mivivia_tv.phone.app.stopCommunication(it) }
        // Clearing the shared database instance keeps one test's user and onboarding rows out of
        // the next test.
        LocalDataBase.instance = null
        backend.close()
    }

    /**
     * Signs the phone in and builds the activity through the shared helper, keeping the controller
     * in tv so stop() can destroy it.
     */
    private fun signedInTv(): TvActivity = signedInTv(backend, phone).also { tv = it }.get()

    @Test
    fun promoCodeIsAppliedOrRefused() {
        // Set before the activity is built, so its layout is inflated at this size; which view the
        // remote reaches depends on where views sit.
        org.robolectric.RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-xhdpi") // the README's TV size, for the remote
        val activity = signedInTv()
        menuTo(activity, R.id.nav_settings) // the side menu's "Настройки"
        // Settings load asynchronously, so the main looper is idled until the button is on screen
        // before it is clicked.
        idleUntil { activity.findViewById<View>(R.id.promo_codes_button)?.isShown == true }
        activity.findViewById<View>(R.id.promo_codes_button).performClick()
        idleUntil { find(activity.window.decorView, InlineKeyboardView::class.java) != null }
        // Clicking this key submits the field's text; the test types with setText and presses only
        // this key.
        val ok = find(find(activity.window.decorView, InlineKeyboardView::class.java)!!, keyboard2.OkKey::class.java)!!
        val input = activity.findViewById<EditText>(R.id.search2)
        assertEquals(activity.getString(R.string.promo_hint), input.hint.toString()) // the screen says what to type

        // An unknown code must raise the refusal toast; waiting for any toast is enough because
        // none was shown before.
        input.setText("NOSUCHCODE")
        ok.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Промокод не найден", ShadowToast.getTextOfLatestToast())

        // Typed in lower case, while getPromoCodes later returns it upper case, so the check below
        // compares with the upper-case form.
        input.setText("welcome10")
        ok.performClick()
        // The wait is for the success text itself, because the refusal toast stays the latest
        // toast until the new one appears.
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.promocode_activated) }
        assertEquals(activity.getString(R.string.promocode_activated), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("WELCOME10"), runBlocking { MiviviaApi(activity).getPromoCodes() }.map { it.code })
        // The accepted code closes the screen for the settings; opened again there by the remote, it stays.
        assertTrue(idleUntil { activity.navController().currentDestination?.id == R.id.settingsFragment2 && activity.findViewById<View>(R.id.promo_codes_button)?.isShown == true })
        remote(activity, KeyEvent.KEYCODE_DPAD_RIGHT) // from the menu to «Промокоды»
        assertEquals(R.id.promo_codes_button, activity.window.currentFocus?.id)
        remote(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { find(activity.window.decorView, InlineKeyboardView::class.java)?.isShown == true }
        // Lets time pass while the reopened screen's start settles; had it left the promo codes
        // screen meanwhile, the checks after the next key would fail.
        waitUntil(2) { activity.navController().currentDestination?.id != R.id.promoCodesFragment } // as its start settles
        // A key press on the reopened screen must not take the app off it: the destination and the
        // keyboard are checked right after.
        remote(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        assertEquals(R.id.promoCodesFragment, activity.navController().currentDestination?.id)
        assertTrue(find(activity.window.decorView, InlineKeyboardView::class.java)!!.isShown)
    }

    /**
     * The history card of the running session opens the active-session screen; ending it there finishes the order and
     * the TV goes on to the games. By the remote, at the README's TV size.
     */
    @Test
    fun historyCardOpensTheRunningSessionWhichEnds() {
        org.robolectric.RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-xhdpi")
        // The user signs in and gets a paid order before the activity is built, so the history
        // loaded on opening already holds a running session; the order id is kept in running.
        signIn(backend, phone)
        val running = paidOrder(org.robolectric.RuntimeEnvironment.getApplication(), backend)
        val activity = signedInTv()
        menuTo(activity, R.id.nav_sessions) // the side menu's "Сессии"
        var card: SessionHistoryView? = null
        // The card view exists before its data is bound, so the wait is for a non-empty computer
        // name; the loop keeps the card for the checks that follow.
        idleUntil { card = find(activity.window.decorView, SessionHistoryView::class.java); card?.findViewById<TextView>(R.id.comp_name)?.text?.isNotEmpty() == true }
        // The card says the session runs, and shows no finish or duration of it.
        assertTrue(texts(card!!).toString(), activity.getString(R.string.session_active) in texts(card!!))
        assertFalse(activity.getString(R.string.there_was_no_connection) in texts(card!!))
        remote(activity, KeyEvent.KEYCODE_DPAD_RIGHT) // to the card
        remote(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { activity.findViewById<TextView>(R.id.server_name)?.isShown == true }
        assertEquals(R.id.activeSessionFragment, activity.navController().currentDestination?.id)
        assertEquals("MOSCOW-2 RTX 4070", activity.findViewById<TextView>(R.id.server_name).text.toString())

        // Focus starts on the return button; one press down reaches the end button, and the text
        // check confirms it before it is pressed.
        remote(activity, KeyEvent.KEYCODE_DPAD_DOWN) // from "Вернуться" to the end button
        assertEquals(listOf("Завершить сессию"), texts(activity.window.currentFocus!!))
        remote(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { activity.navController().currentDestination?.id == R.id.gamesGridFragment }
        // Ending from the TV must record a finish on the backend's order, not only navigate to the
        // games.
        assertNotNull(backend.order(running)!!.finished)
        assertEquals(R.id.gamesGridFragment, activity.navController().currentDestination?.id)
    }

    @Test
    fun sessionHistoryOpensTheReviewOfAFinishedSession() {
        val activity = signedInTv()
        // Adds a finished session after sign-in; its order is then read back from the backend as
        // 1001.
        pastSession(activity, backend)
        menuTo(activity, R.id.nav_sessions) // the side menu's "Сессии"
        var card: SessionHistoryView? = null
        idleUntil { card = find(activity.window.decorView, SessionHistoryView::class.java); card != null }
        val past = backend.order(1001)!!
        assertEquals("Moscow-2 RTX 4070", card!!.findViewById<TextView>(R.id.comp_name).text.toString())

        // A plain click here, since this test keeps the default qualifiers rather than the TV size
        // used for remote navigation.
        card!!.performClick()
        assertTrue(idleUntil { activity.findViewById<ImageView>(R.id.qr_code_holder)?.isShown == true })
        assertEquals(R.id.reviewQrLinkFragment, activity.navController().currentDestination?.id)
        // Only what the TV's QR branch binds: what the QR is for, the session's hint, the link's QR and "В меню"; no score
        // form, no "Отправить".
        val shown = texts(activity.findViewById(R.id.container)).filter { it.isNotEmpty() }
        assertEquals(listOf("Оцените сессию", "Отсканируйте QR-код телефоном, чтобы оставить отзыв"), shown.take(2))
        // The session line begins with a fixed word followed by details of the session, so only
        // its prefix is checked.
        assertTrue(shown[2].startsWith("Сессия "))
        assertEquals(listOf(activity.getString(R.string.layouts_main_menu)), shown.drop(3))
        assertNull(activity.findViewById(R.id.radio_group))
        assertNull(activity.findViewById(R.id.send_feedback_btn))
        // The review link passed in the navigation arguments is the backend's base URL, then
        // /review/, then the order's paid hash, so the QR is tied to that one order.
        assertEquals("${backend.baseUrl}/review/${past.paidHash}",
            ru.telvolin.mivivia_tv.phone.ui.review.ReviewQrLinkFragmentArgs.fromBundle(activity.navController().currentBackStackEntry!!.arguments!!).reviewUrl)

        // Back leaves the review for the games.
        remote(activity, KeyEvent.KEYCODE_BACK)
        idleUntil { activity.navController().currentDestination?.id == R.id.gamesGridFragment }
        assertEquals(R.id.gamesGridFragment, activity.navController().currentDestination?.id)
    }

    /** The side menu's feedback item shows the QR of the chat link the app config gives; its Steam item, the top-up QR; each says what its QR is for. */
    @Test
    fun menuFeedbackAndSteamShowTheirQrCodes() {
        val activity = signedInTv()
        menuTo(activity, R.id.nav_feedback)
        // The QR bitmap appears after the screen opens, so the wait is on the drawable, not on the
        // destination.
        idleUntil { activity.findViewById<ImageView>(R.id.qr_code)?.drawable != null }
        assertEquals(R.id.feedbackFragment, activity.navController().currentDestination?.id)
        assertNotNull(activity.findViewById<ImageView>(R.id.qr_code).drawable)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.qr_code_container).visibility)
        // The title sits beside the QR container, so it is searched for in the container's parent.
        assertTrue(activity.getString(R.string.feedback_title) in texts(activity.findViewById<View>(R.id.qr_code_container).parent as View))

        // Leaving by the menu from one QR screen to the other also proves the menu still works
        // from a feedback screen.
        menuTo(activity, R.id.nav_pay_for_steam)
        idleUntil { activity.findViewById<ImageView>(R.id.qr)?.drawable != null }
        assertEquals(R.id.payForSteamFragment, activity.navController().currentDestination?.id)
        assertNotNull(activity.findViewById<ImageView>(R.id.qr).drawable)
        // After empty texts are dropped, exactly the title and the subtitle remain, in that order.
        assertEquals(listOf(R.string.steam_title, R.string.steam_subtitle).map { activity.getString(it) },
            texts(activity.findViewById<View>(R.id.qr_container).parent as View).filter { it.isNotEmpty() })
    }

    /**
     * Settings show the app version; logging out there hides the menu with the account in it; the next user sees only
     * his own name. By the remote, at the README's TV size: right from the menu to the first button, down the buttons
     * to the last, where down stays.
     */
    @Test
    fun afterLogoutTheNextUserSeesOnlyHisAccount() {
        org.robolectric.RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-xhdpi")
        val activity = signedInTv()
        // The signed-in phone shows in the side menu; that menu is what logging out must hide.
        assertTrue(phone in texts(activity.findViewById(R.id.nav_bar)))
        menuTo(activity, R.id.nav_settings)
        idleUntil { activity.findViewById<View>(R.id.logout_button)?.isShown == true }
        // The version line is the app_version string formatted with the version name and the
        // version code.
        assertEquals(activity.getString(R.string.app_version, "1.0.125", "140"), activity.findViewById<TextView>(R.id.appVersionTextView).text.toString())
        // After each key the focus id is read, pairing every press with where focus lands; the
        // repeated logout id is the last down staying on the bottom button.
        assertEquals(listOf(R.id.promo_codes_button, R.id.gamepad_button, R.id.logout_button, R.id.logout_button), listOf(KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN).map { remote(activity, it); activity.window.currentFocus?.id })
        // Pressing logout opens a confirmation whose exit button takes focus; a second center
        // press confirms it.
        remote(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { activity.findViewById<View>(R.id.exit_button) != null }
        assertEquals(R.id.exit_button, activity.window.currentFocus?.id) // "Выйти из аккаунта"
        remote(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        idleUntil { activity.findViewById<View>(R.id.phoneInputContainer)?.isShown == true }
        assertFalse(activity.findViewById<View>(R.id.nav_bar).isShown)
        // Beyond the hidden menu, no view anywhere may still show the previous user's phone.
        assertFalse(phone in texts(activity.window.decorView))

        val next = "+79990003344"
        // The onboarding row is written on a separate thread and joined, so it exists before the
        // new sign-in begins and the next user can land on the games grid.
        kotlin.concurrent.thread { LocalDataBase.getInstance(activity).onboardingDao().insert(Onboarding(next, true)) }.join()
        signInOnScreen(activity, backend, next)
        // Both conditions are needed: the destination can change before the menu is shown again.
        idleUntil { activity.navController().currentDestination?.id == R.id.gamesGridFragment && activity.findViewById<View>(R.id.nav_bar).isShown }
        assertTrue(next in texts(activity.window.decorView))
        assertFalse(phone in texts(activity.window.decorView))
    }
}
