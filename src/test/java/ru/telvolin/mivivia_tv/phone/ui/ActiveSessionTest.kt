/*
 * Drives one paid order through the phone's active-session flow and checks both the screens and
 * what the in-process backend records. Sign-in and the paid order are made before startPhone, so
 * the unfinished order already exists when the app first opens and routes to the active-session
 * destination. The finish button's effect is read back with backend.order. The review form's
 * fields are read back with backend.review as one stored string. The thanks block's menu button
 * then leads to the catalogue. After each test, closePhone receives the same backend.
 */
package ru.telvolin.mivivia_tv.phone.ui

import android.os.Build
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.app.closePhone
import ru.telvolin.mivivia_tv.phone.app.startPhone
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.paidOrder
import ru.telvolin.mivivia_tv.start.signIn
import ru.telvolin.mivivia_tv.start.texts
import ru.telvolin.stubs.backend.Backend

/**
 * J16: a user whose order is paid and unfinished starts on the active-session screen; finishing it
 * there finishes the order at the stand-in and shows the review, whose form sends the user's rating; its thanks leads to the menu.
 */
@RunWith(RobolectricTestRunner::class)
class ActiveSessionTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own backend; the
     * value kept is what useAsAppBackend returns, and that object is the one queried and handed to
     * closePhone.
     */
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = closePhone(backend)

    @Test
    fun startOpensTheActiveSessionWhichFinishes() {
        signIn(backend, "+79995554433")
        val orderId = paidOrder(RuntimeEnvironment.getApplication(), backend, gameId = 3)
        val activity = startPhone().get()
        // Yields null until the name view exists and is actually shown, so the idleUntil below
        // waits for the laid-out screen rather than a merely inflated one.
        val name = { activity.findViewById<TextView>(R.id.computerNameTextView)?.takeIf { it.isShown }?.text?.toString() }
        idleUntil { name() != null }
        assertEquals(R.id.PActiveSessionFragment, activity.navController.currentDestination?.id)
        // The session's state names this device.
        assertEquals(activity.getString(R.string.on_device, "${Build.MANUFACTURER} ${Build.MODEL}"), name())

        // The middle button finishes the session; idleUntil keeps pumping the looper until the
        // backend's order has a non-null finished value, which happens only once the request has
        // landed.
        activity.findViewById<View>(R.id.middleButton).performClick()
        idleUntil { backend.order(orderId)!!.finished != null }
        assertNotNull(backend.order(orderId)!!.finished)
        // The phone then leaves the screen for the session's review.
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.reviewQrLinkFragment })

        // J21: the review's rating, an answer and a comment reach the stand-in; the thanks block takes the form's place.
        assertTrue(idleUntil { activity.findViewById<View>(R.id.radio_button_4)?.isShown == true })
        assertNull(activity.findViewById(R.id.qr_code_holder)) // the TV's QR isn't part of the phone's form
        assertTrue(texts(activity.window.decorView).containsAll(listOf("Оцените сессию", "Поставьте оценку от 1 до 5 и напишите, что понравилось")))
        // «Отправить» waits for a score.
        val send = activity.findViewById<View>(R.id.send_feedback_btn)
        // Before a score is picked the button is visible but disabled; clicking radio_button_4
        // enables it, and that choice is the score=4 expected in the stored record.
        assertTrue(send.isShown && !send.isEnabled)
        activity.findViewById<View>(R.id.radio_button_4).performClick()
        assertTrue(send.isEnabled)
        // Looked up again on each call because the answers appear only after the form loads;
        // checking this box is what the backend later lists as answers[]=7.
        val answer = { activity.findViewById<android.widget.CheckBox>(R.id.checkbox_left) }
        assertTrue(idleUntil { answer()?.isShown == true })
        answer().performClick()
        activity.findViewById<ru.telvolin.design.Textarea>(R.id.message).text = "Всё хорошо"
        activity.findViewById<View>(R.id.send_feedback_btn).performClick()
        assertTrue(idleUntil { activity.findViewById<View>(R.id.success_container).isShown })
        // The session id comes from the review destination's nav arguments, so the expected record
        // uses whatever id the app navigated with, not the order id.
        val sessionId = ru.telvolin.mivivia_tv.phone.ui.review.ReviewQrLinkFragmentArgs.fromBundle(activity.navController.currentBackStackEntry!!.arguments!!).sessionId
        // The backend renders the submitted review as one string; for session 12 the expected
        // value would be "{sessionId=12, score=4, answers[]=7, message=Всё хорошо}", so any change
        // in field order, naming or encoding fails this equality.
        assertEquals("{sessionId=$sessionId, score=4, answers[]=7, message=Всё хорошо}", backend.review(sessionId))
        // The thanks says so, and «В меню» stays to leave by: it leads to the catalogue.
        assertTrue(texts(activity.window.decorView).toString(), "Спасибо за отзыв!" in texts(activity.window.decorView))
        assertTrue(activity.findViewById<View>(R.id.main_menu_btn).isShown)
        activity.findViewById<View>(R.id.main_menu_btn).performClick()
        assertTrue(idleUntil { activity.navController.currentDestination?.id == R.id.gamesFragment })
    }
}
