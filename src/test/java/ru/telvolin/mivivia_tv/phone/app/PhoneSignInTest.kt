/*
 * Exercises PhoneActivity's sign-in against a local Backend. The first test starts signed out,
 * checks that Back on the sign-in finishes the app without any other screen shown, and restarts.
 * It then enters the phone number, sends a wrong code and goes back, and finally signs in with the
 * Backend's code and checks the catalogue and the profile. The second test starts with the backend
 * closed and Firebase started, and expects the error screen and a Crashlytics event file.
 */
package ru.telvolin.mivivia_tv.phone.app

import android.view.View
import android.widget.EditText
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.design.Input
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.signIn
import ru.telvolin.mivivia_tv.start.texts
import ru.telvolin.remoteplay.authentification.data.TokenRepo
import ru.telvolin.stubs.backend.Backend

/** A signed-out start opens the sign-in, whose Back closes the app; a wrong code is refused (its «Назад» leads to the phone entry), the phone number and the code the stand-in sent sign in and land on the catalogue, and the profile shows the user. */
@RunWith(RobolectricTestRunner::class)
class PhoneSignInTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = closePhone(backend)

    @Test
    fun signsInByPhoneAndCode() {
        val context = RuntimeEnvironment.getApplication()
        // Signing in and then invalidating the token leaves a known user with no valid session at
        // start.
        signIn(backend, "+79990000014") // the user signed in before; then the app starts signed out
        TokenRepo.invalidateToken(context)
        // The phone is online (the catalogue's failed signed-out load then only logs, as on a device).
        online(true)

        // Back on the sign-in closes the app, showing none of its screens; started again, it signs in.
        val first = startPhone()
        // Waits for both the auth destination and its start button being shown, so the screen is
        // fully laid out before Back.
        idleUntil { first.get().navController.currentDestination?.id == R.id.authFragment && first.get().findViewById<View>(R.id.startSubmit)?.isShown == true }
        val shown = mutableListOf<Int>() // the screen shown now, then each one that follows
        // The listener is called once on registration with the current screen, so shown begins
        // with the auth destination.
        first.get().navController.addOnDestinationChangedListener { _, destination, _ -> shown += destination.id }
        first.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(idleUntil { first.get().isFinishing })
        // Only the auth destination was ever shown: Back finished the activity without navigating
        // anywhere.
        assertEquals(listOf(R.id.authFragment), shown)
        // The first controller is taken through pause, stop and destroy so its activity is gone
        // before the second start.
        first.pause().stop().destroy()

        val activity = startPhone().get()
        idleUntil { activity.navController.currentDestination?.id == R.id.authFragment && activity.findViewById<View>(R.id.startSubmit)?.isShown == true }
        assertEquals(R.id.authFragment, activity.navController.currentDestination?.id)
        activity.findViewById<View>(R.id.startSubmit).performClick()
        activity.findViewById<Input>(R.id.phoneInput).text = "+79990000014"
        activity.findViewById<View>(R.id.phoneSubmit).performClick()
        idleUntil { activity.findViewById<View>(R.id.otpInputContainer).isShown }
        // A wrong code: the code form stays, saying how many tries are left; «Назад» leads to the phone entry alone.
        activity.findViewById<EditText>(R.id.otpInput).setText(if (backend.otpFor("+79990000014") == "0000") "1111" else "0000")
        // The refusal is read from the latest toast, whose text includes the tries left.
        assertTrue(idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Неверный код. Осталось попыток: 2" })
        assertTrue(activity.findViewById<View>(R.id.otpInputContainer).isShown)
        activity.findViewById<View>(R.id.arrowButton).performClick()
        // After arrowButton the phone input is shown and the code form is hidden.
        assertEquals(listOf(true, false), listOf(R.id.phoneInputContainer, R.id.otpInputContainer).map { activity.findViewById<View>(it).isShown })
        activity.findViewById<Input>(R.id.phoneInput).text = "+79990000014"
        activity.findViewById<View>(R.id.phoneSubmit).performClick()
        idleUntil { activity.findViewById<View>(R.id.otpInputContainer).isShown }
        // Setting the full correct code is enough to submit; no button is clicked.
        activity.findViewById<EditText>(R.id.otpInput).setText(backend.otpFor("+79990000014"))

        // "Cyber Racer" is a title in the catalogue, so its text marks the catalogue as loaded
        // after sign-in.
        idleUntil { "Cyber Racer" in texts(activity.window.decorView) }
        assertEquals(R.id.gamesFragment, activity.navController.currentDestination?.id)

        // The profile tab shows the user signed in (the activity's user state loaded at the sign-in, not the signed-out one).
        openFromProfile(activity, R.id.userPhone)
        assertTrue(idleUntil { "+79990000014" in texts(activity.window.decorView) })
        assertEquals(R.id.profileFragment, activity.navController.currentDestination?.id)
    }

    /** A start whose session check fails (the service is down, the network up) records the crash report and shows the error screen. */
    @Test
    fun failedStartRecordsItsReport() {
        val context = RuntimeEnvironment.getApplication()
        signIn(backend, "+79990000015")
        val down = backend.baseUrl
        // The Backend is closed after signing in, so the session check that follows at start
        // fails.
        backend.close()
        // Points the property at the address just closed, so requests get no answer while the
        // network below still reports internet.
        System.setProperty("mivivia.backend", down) // the service's hosts still lead to the stand-in's address, where nothing answers
        online(true)
        // Firebase is started before the activity, so Crashlytics is running when the failure is
        // reported.
        startFirebase()
        val activity = startPhone().get()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.unexpectedErrorFragment })
        assertTrue(idleUntil { texts(activity.window.decorView).containsAll(listOf("Что-то пошло не так",
            "Не удалось получить данные от сервиса. Нажмите «Обновить», чтобы попробовать ещё раз")) })
        // Crashlytics' files live under this directory in the app's files dir.
        val reports = File(context.filesDir, ".crashlytics.v3")
        // Crashlytics keeps the non-fatal report as an event of the session it has open.
        assertTrue(idleUntil { reports.walk().any { it.name.startsWith("event") } })
    }
}
