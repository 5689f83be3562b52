package ru.telvolin.mivivia_tv.phone.app

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import dialog.PaymentWebViewBinding
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.payment_methods.PaymentMethodsFragment
import ru.telvolin.mivivia_tv.phone.ui.profile.ProfileFragment
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.signIn
import ru.telvolin.mivivia_tv.start.texts
import ru.telvolin.stubs.backend.Backend

/**
 * The profile's payment methods list the user's bound cards; adding one opens the bank's card page
 * in a sheet, which goes when the screen's back button leads to the profile.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = closePhone(backend)

    @Test
    fun listsCardsAndOpensBankPageToAddOne() {
        signIn(backend, "+79990000012")
        backend.cardBound("+79990000012", "2200123412345")
        val activity = startPhone().get()
        // The start's session check may bring the catalogue back after the screen opened: it is opened again then.
        idleUntil {
            if (screenOf(activity) !is PaymentMethodsFragment) openFromProfile(activity, R.id.profile_menu_payments)
            "12345" in texts(activity.window.decorView)
        }
        assertTrue(texts(activity.window.decorView).toString(), "12345" in texts(activity.window.decorView))

        val screen = screenOf(activity) as PaymentMethodsFragment
        screen.requireView().findViewById<View>(R.id.add_button).performClick()
        val page = "${backend.baseUrl}/pay/card"
        val webView = { (screen.addCardDialog?.contentFragment as? PaymentWebViewBinding)?.binding?.webView as? android.webkit.WebView }
        idleUntil { webView()?.let { shadowOf(it).lastLoadedUrl } == page }
        assertEquals(page, shadowOf(webView()!!).lastLoadedUrl)

        // Back to the profile: the add-card sheet goes with the payment methods.
        screen.requireView().findViewById<View>(R.id.back_button).performClick()
        idleUntil { screenOf(activity) is ProfileFragment }
        assertTrue("${screenOf(activity)}", screenOf(activity) is ProfileFragment)
        assertEquals(null, screen.addCardDialog?.dialog?.takeIf { it.isShowing })
    }
}
