/*
 * Drives TvActivity under Robolectric in television mode against a Backend started for each test,
 * and checks each way its start can go: phone and code sign-in, the captcha after wrong codes, the
 * onboarding, the terms link, an offline retry, the close dialog, walking the menu by remote, and
 * the active-session mark. Each test builds the activity through start or signedInTv, then polls
 * with until. until idles the main looper and also sleeps in real time, so the activity's
 * background work can post its results. setUp clears the process-wide database and points the app
 * at the new backend before any activity exists. tearDown unregisters the activity from EventBus,
 * stops the application's communication service, and closes the backend last.
 */
package ru.telvolin.mivivia_tv.television

import android.view.View
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.phone.data.models.Onboarding
import ru.telvolin.mivivia_tv.start.emptyApiCaches
import android.widget.EditText
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase
import ru.telvolin.mivivia_tv.start.signIn
import ru.telvolin.mivivia_tv.start.signedInTv
import ru.telvolin.mivivia_tv.start.texts
import ru.telvolin.mivivia_tv.start.press
import ru.telvolin.mivivia_tv.start.remote
import android.view.KeyEvent
import ru.telvolin.stubs.backend.Backend
import java.util.concurrent.TimeUnit

/**
 * J2, the TV start (J3 sign-in, J18 onboarding below): TvActivity on a TV (television UI mode) against the backend stand-in goes from
 * its preloader through the online check and the STUN list to its first screen: phone entry on the
 * sign-in screen for a new user, the games grid with the stand-in's catalogue for a signed-in one.
 */
@RunWith(RobolectricTestRunner::class)
class TvStartTest {
    /**
     * Started fresh in setUp and closed in tearDown. Tests read the sent code and captcha from it
     * (otpFor, captchaFor) and mark orders paid through it.
     */
    private lateinit var backend: Backend
    /**
     * Set by start and by the tests that build through signedInTv, so that tearDown can unregister
     * it from EventBus. It stays null when a test never builds an activity, and the let in
     * tearDown then does nothing.
     */
    private var activity: TvActivity? = null

    @Before
    fun setUp() {
        // Set before any activity is built, so the activity's resources resolve in television UI
        // mode from its first inflation.
        RuntimeEnvironment.setQualifiers("+television")
        // The database is one per process; each test's application gets its own.
        LocalDataBase.instance = null
        // offlineStartShowsNoInternetWhoseRetryGoesOn calls useAsAppBackend again after overriding
        // the mivivia.backend property, to turn the app back to this backend.
        backend = Backend.start().useAsAppBackend()
    }

    /**
     * The backend is closed only after the activity and the communication service that talk to it
     * have been shut.
     */
    @After
    fun tearDown() {
        // EventBus is one per process too: the next test's posts must not reach this activity.
        activity?.let { if (EventBus.getDefault().isRegistered(it)) EventBus.getDefault().unregister(it) }
        (RuntimeEnvironment.getApplication() as? ru.telvolin.mivivia_tv.MiviviaTvApplication)?.communicationService?.let { ru.telvolin.mivivia_tv.phone.app.stopCommunication(it) }
        backend.close()
    }

    /** Starts TvActivity and lets the main looper (and the activity's IO work) run until [reached] or 20 s. */
    private fun start(reached: (TvActivity) -> Boolean): TvActivity =
        Robolectric.buildActivity(TvActivity::class.java).setup().get().also { activity = it; it.until(reached) }

    /**
     * Makes at most 400 rounds. Each round idles the main looper by 100 ms of looper time and
     * sleeps 50 ms of real time, so the wait ends after about 20 s of real sleep. If reached never
     * holds, it returns without failing, and the caller's assertion reports the failure.
     */
    private fun TvActivity.until(reached: (TvActivity) -> Boolean) {
        // Counted in real sleeps: idling the looper moves the clock that System.currentTimeMillis reads here.
        repeat(400) {
            // The final idle runs whatever work reaching the state has just posted, so the
            // assertions that follow see a settled screen.
            if (reached(this)) return ShadowLooper.idleMainLooper()
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            // The real sleep gives the activity's IO threads time to finish and post to the main
            // looper, which idling alone cannot do.
            Thread.sleep(50)
        }
    }

    /** The user's Onboarding row: whether the onboarding counts as seen (null: no row). */
    private fun onboardingOf(phone: String): Boolean? {
        // Written by the worker thread. join() makes that write visible here before the return; a
        // user with no row leaves it null.
        var showed: Boolean? = null
        kotlin.concurrent.thread { // Room refuses the main thread
            showed = LocalDataBase.getInstance(RuntimeEnvironment.getApplication()).onboardingDao().getOnboardingForUser(phone)?.showed
        }.join()
        return showed
    }

    /** A new user on phone entry types [phone] and sends it; the code screen opens. */
    private fun toCodeEntry(phone: String): TvActivity {
        // The safe call is needed because the preloader comes first and phoneInputContainer is not
        // in the view tree yet.
        val tv = start { it.findViewById<View>(R.id.phoneInputContainer)?.isShown == true }
        tv.findViewById<EditText>(R.id.phoneInput).setText(phone)
        tv.findViewById<View>(R.id.phoneSubmit).performClick()
        tv.until { it.findViewById<View>(R.id.otpInputContainer).isShown }
        return tv
    }

    /**
     * Null until the nav graph has a current destination; tests compare it with destination ids
     * from the graphs.
     */
    private fun TvActivity.screen() = navController().currentDestination?.id

    /** A TV box need not report television mode: TvActivity's sign-in still opens on phone entry with its on-screen keyboard. */
    @Test
    fun phoneEntryOutsideTelevisionMode() {
        RuntimeEnvironment.setQualifiers("notnight") // replaces "+television"
        val tv = start { it.findViewById<View>(R.id.phoneInputContainer)?.isShown == true }
        assertTrue(tv.findViewById<View>(R.id.phoneInputContainer).isShown)
        // Outside television mode the phone keyboard must still be shown, not only the input.
        assertTrue(tv.findViewById<View>(R.id.phoneKeyboard).isShown)
    }

    @Test
    fun signedInUserStartsOnTheGames() {
        // The stand-in names the user by the phone; the onboarding counts as seen, so the start goes on to the games.
        val tv = signedInTv(backend, "+79990000001").get().also { activity = it }
        // The test waits for both the destination and the catalogue text, because the games grid
        // can be the destination before the catalogue has loaded.
        tv.until { it.screen() == R.id.gamesGridFragment && "Cyber Racer" in texts(it.window.decorView) }
        assertEquals(R.id.gamesGridFragment, tv.screen())
        // The screen's texts are the failure message, so a failing run shows what was on screen.
        assertTrue(texts(tv.window.decorView).toString(), "Cyber Racer" in texts(tv.window.decorView))
    }

    /** J3, TV sign-in: the code the stand-in sent signs the new user in, and the start goes on to the onboarding. */
    @Test
    fun phoneAndCodeSignIn() {
        val phone = "+79990000005"
        val tv = toCodeEntry(phone)
        // No submit click follows: the code screen has to send the code once it is typed.
        tv.findViewById<EditText>(R.id.otpInput).setText(backend.otpFor(phone))
        tv.until { it.screen() == R.id.onboardingRentFragment }
        assertEquals(R.id.onboardingRentFragment, tv.screen())
        // The result is false, not null: after sign-in a row exists for the new user, with the
        // onboarding not yet seen.
        assertEquals(false, onboardingOf(phone))
    }

    /**
     * A wrong code keeps the code screen and says how many tries are left of three; after the third the server
     * asks for the picture's code, whose answer brings a new code that signs the user in.
     */
    @Test
    fun wrongCodeSaysTriesLeftThenTheCaptchaLetsTheUserOn() {
        val phone = "+79990000006"
        val tv = toCodeEntry(phone)
        // The result always differs from the real code and keeps four digits. For example, a code
        // of "1234" gives "1235", and "9999" gives (9999 + 1) % 10000 = 0, which is "0000".
        val wrong = "%04d".format((backend.otpFor(phone)!!.toInt() + 1) % 10000)
        tv.findViewById<EditText>(R.id.otpInput).setText(wrong)
        tv.until { ShadowToast.getTextOfLatestToast() != null }
        // After the first of three wrong codes, two tries are left.
        assertEquals(tv.getString(R.string.otp_respose_error, "2"), ShadowToast.getTextOfLatestToast())
        assertTrue(tv.findViewById<View>(R.id.otpInputContainer).isShown)

        tv.findViewById<EditText>(R.id.otpInput).setText(wrong)
        // The exact text is awaited, because the toast from the first wrong code already makes the
        // latest toast non-null.
        tv.until { ShadowToast.getTextOfLatestToast() == tv.getString(R.string.otp_respose_error, "1") }
        tv.findViewById<EditText>(R.id.otpInput).setText(wrong)
        // The third wrong code replaces the code screen with the captcha.
        tv.until { it.findViewById<View>(R.id.captchaInputContainer).isShown }
        assertTrue(tv.findViewById<View>(R.id.captchaInputContainer).isShown)
        assertTrue(!tv.findViewById<View>(R.id.captchaSubmit).isEnabled) // until the code is typed
        tv.findViewById<EditText>(R.id.captchaInput).setText(backend.captchaFor(phone))
        tv.findViewById<View>(R.id.captchaSubmit).performClick()
        // A correct captcha brings the code screen back, and backend.otpFor then returns the newly
        // sent code.
        tv.until { it.findViewById<View>(R.id.otpInputContainer).isShown }
        tv.findViewById<EditText>(R.id.otpInput).setText(backend.otpFor(phone))
        tv.until { it.screen() == R.id.onboardingRentFragment }
        assertEquals(R.id.onboardingRentFragment, tv.screen())
    }

    /** J18, the onboarding: a signed-in user who has not seen it goes through its screens; the last stores it as seen and opens the games. */
    @Test
    fun onboardingOnceThenTheGames() {
        val phone = "+79990000007"
        // The sign-in happens before the activity exists, so its start finds a signed-in user
        // whose onboarding is not marked as seen.
        signIn(backend, phone)
        val tv = start { it.screen() == R.id.onboardingRentFragment }
        // Each screen says what it tells of.
        for ((words, next) in listOf(R.string.onboarding_rent to R.id.onboardingSaveFragment,
                R.string.onboarding_save to R.id.onboardingPaymentFragment, R.string.onboarding_payment to R.id.gamesGridFragment)) {
            // texts gives the screen's strings as a list, so the string must equal one whole
            // entry, not merely appear inside one.
            assertTrue(tv.getString(words) in texts(tv.findViewById(R.id.container)))
            tv.findViewById<View>(R.id.next_button).performClick()
            // Each pair is a screen's string and the screen its next button leads to. The last
            // pair leads out of the onboarding to the games grid.
            tv.until { it.screen() == next }
            assertEquals(next, tv.screen())
        }
        // The last next click stores the row with showed set to true.
        assertEquals(true, onboardingOf(phone))
    }

    /** The sign-in screen's terms: a link (not raw markup) that opens the app's terms page in the screen's web view. */
    @Test
    fun termsLinkOpensTheTermsPage() {
        val tv = start { it.findViewById<View>(R.id.phoneInputContainer)?.isShown == true }
        val links = tv.findViewById<TextView>(R.id.links)
        assertEquals("Продолжая, вы принимаете условия", links.text.toString())
        // This is the start offset of the text's only URLSpan. single() fails if the text has no
        // link or more than one.
        val start = (links.text as Spanned).getSpanStart((links.text as Spanned).getSpans(0, links.text.length, URLSpan::class.java).single())
        // The x coordinate is two characters into the link. Adding totalPaddingLeft turns the
        // layout coordinate into a view coordinate.
        val x = links.totalPaddingLeft + links.layout.getPrimaryHorizontal(start + 2)
        val y = links.totalPaddingTop + links.layout.getLineTop(0) + 1f
        // A down and an up at the same point make up the tap that the link's span acts on.
        links.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        links.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0))
        // The URL the WebView was last asked to load is taken from its Robolectric shadow.
        assertEquals("file:///android_asset/terms.html", shadowOf(tv.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // The asset must exist and hold the terms heading, so the loaded page is not empty.
        assertTrue(tv.assets.open("terms.html").reader().readText().contains("Условия использования"))
    }

    /** Offline, the start stops on the no-internet screen; back online, its retry goes on to the sign-in. */
    @Test
    fun offlineStartShowsNoInternetWhoseRetryGoesOn() {
        System.setProperty("mivivia.backend", "http://127.0.0.1:9") // no host answers the online check
        // The test waits for the refresh button as well as the destination, because the retry
        // below clicks it.
        val tv = start { it.screen() == R.id.internetErrorFragment && it.findViewById<View>(R.id.refresh_button)?.isShown == true }
        assertEquals(R.id.internetErrorFragment, tv.screen())

        // The app is pointed back at the running backend before the retry, so the next online
        // check gets an answer.
        backend.useAsAppBackend()
        tv.findViewById<View>(R.id.refresh_button).performClick()
        tv.until { it.findViewById<View>(R.id.phoneInputContainer)?.isShown == true }
        assertTrue(tv.findViewById<View>(R.id.phoneInputContainer).isShown)
    }

    /** J22: Back on the open side menu asks to close the app; its exit closes it. */
    @Test
    fun backOnTheOpenMenuAsksToCloseAndExitCloses() {
        val tv = signedInTv(backend, "+79990000009").get().also { activity = it }
        // A signed-in TV start leaves the side menu open, which makes Back reach the menu.
        assertTrue(tv.menuIsOpen())
        press(tv, KeyEvent.KEYCODE_BACK, scanCode = 158)
        // The exit button being shown means the close dialog is up; the destination is checked
        // only after that.
        tv.until { it.findViewById<View>(R.id.exit_button)?.isShown == true }
        assertEquals(R.id.closeAppFragment, tv.screen())
        assertEquals(listOf("Выйти из приложения?"), texts(tv.findViewById(R.id.title)))
        tv.findViewById<View>(R.id.exit_button).performClick()
        // Checked right after the click with no looper idle, so the exit must finish the activity
        // inside the click itself.
        assertTrue(tv.isFinishing)
    }

    /**
     * J22 from the menu's Steam screen (no controls of its own), by the remote: Back opens the menu, Back again asks to
     * close; the dialog's «Назад» brings the Steam screen back with its menu, which the remote's left reaches.
     */
    @Test
    fun closeDialogsBackLeavesTheSteamScreenItsMenu() {
        val tv = signedInTv(backend, "+79990000012").get().also { activity = it }
        ru.telvolin.mivivia_tv.start.menuTo(tv, R.id.nav_pay_for_steam)
        tv.until { it.screen() == R.id.payForSteamFragment }
        remote(tv, KeyEvent.KEYCODE_DPAD_RIGHT) // the menu closes
        remote(tv, KeyEvent.KEYCODE_BACK)
        remote(tv, KeyEvent.KEYCODE_BACK)
        // Focus reaching return_button_container shows that the close dialog is up with its return
        // item under the remote.
        tv.until { it.window.currentFocus?.id == R.id.return_button_container }
        remote(tv, KeyEvent.KEYCODE_DPAD_CENTER) // «Назад»
        tv.until { it.screen() == R.id.payForSteamFragment }
        // Returning from the dialog shows the Steam screen together with its nav bar.
        assertTrue(tv.findViewById<View>(R.id.nav_bar).isShown)
        remote(tv, KeyEvent.KEYCODE_DPAD_LEFT)
        assertTrue(tv.menuIsOpen())
        // The menu reopens with the Steam item focused, the item that opened the screen.
        assertEquals(R.id.nav_pay_for_steam, tv.window.currentFocus?.id)
    }

    /**
     * The remote alone from the start, at the README's TV size and drawn as there (the window then starts in touch
     * mode, whose leaving takes the remote's first key): the focus comes to the menu's active item; down the menu,
     * each item opens its screen; right closes the menu (into the screen, where it has controls), left comes back
     * across the screen to the item and opens the menu again.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun remoteWalksDownTheMenu() {
        // A landscape screen of 960 by 540 dp at xhdpi, added to the television qualifier set in
        // setUp.
        RuntimeEnvironment.setQualifiers("+w960dp-h540dp-land-xhdpi")
        val tv = signedInTv(backend, "+79990000010").get().also { activity = it }
        // The window starts in touch mode, so this first DOWN only gives focus to the active item,
        // nav_games, without moving down.
        remote(tv, KeyEvent.KEYCODE_DPAD_DOWN)
        assertEquals(R.id.nav_games, tv.window.currentFocus?.id)
        // Each DOWN must focus the next item and open its screen. The list ends back on nav_games
        // and the games grid.
        for ((item, screen) in listOf(R.id.nav_sessions to R.id.sessionHistoryFragment, R.id.nav_pay_for_steam to R.id.payForSteamFragment,
                R.id.nav_feedback to R.id.feedbackFragment, R.id.nav_settings to R.id.settingsFragment2,
                R.id.nav_search to R.id.gamesSearchFragment, R.id.nav_games to R.id.gamesGridFragment)) {
            remote(tv, KeyEvent.KEYCODE_DPAD_DOWN)
            tv.until { it.screen() == screen }
            assertEquals(screen, tv.screen())
            assertEquals(item, tv.window.currentFocus?.id)
            remote(tv, KeyEvent.KEYCODE_DPAD_RIGHT)
            assertFalse(tv.menuIsOpen())
            // Up to 12 LEFTs cross the screen's controls until the menu opens. Once it is open, no
            // more keys are sent.
            repeat(12) { if (!tv.menuIsOpen()) remote(tv, KeyEvent.KEYCODE_DPAD_LEFT) }
            assertTrue(tv.menuIsOpen())
            assertEquals(item, tv.window.currentFocus?.id)
        }
    }

    /** A user with a paid, unfinished order starts with the menu's sessions item marked. */
    @Test
    fun activeSessionMarksTheSessionsItem() {
        val phone = "+79990000008"
        val context = RuntimeEnvironment.getApplication()
        signIn(backend, phone)
        emptyApiCaches()
        // The order is created through the app's own API as the signed-in user. Its id then goes
        // to the backend to be marked paid; the !! fails the test if no id comes back.
        backend.markPaid(runBlocking { MiviviaApi(context).createOrder(gameId = 2, tariffId = 101, payByBalance = false) }.orderId!!)
        // An onboarding row marked as seen is stored before the start, so the start goes straight
        // to the screens with the menu.
        kotlin.concurrent.thread { LocalDataBase.getInstance(context).onboardingDao().insert(Onboarding(phone, true)) }.join()
        val tv = start { it.findViewById<View>(R.id.nav_bar).isShown }
        // Index 0 of the relative compound drawables is the start one, where the mark has to be a
        // GradientDrawable.
        val mark = tv.findViewById<TextView>(R.id.nav_sessions).compoundDrawablesRelative[0] as GradientDrawable
        // The mark's color is a ColorStateList; its default color must be the orange color
        // resource.
        assertEquals(tv.getColor(R.color.orange), mark.color!!.defaultColor)
    }
}
