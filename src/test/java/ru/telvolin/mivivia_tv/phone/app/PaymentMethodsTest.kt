/*
 * Tests the phone's payment methods screen against a Backend seeded with bound cards. Each test
 * signs in, binds cards, starts the activity and keeps reopening the screen from the profile until
 * its content appears, because the start's session check can return to the catalogue. The first
 * test follows adding a card into a bottom sheet holding a WebView, then checks its geometry and
 * what Back does afterwards. The second drives the confirm sheets for making a card the default
 * and for deleting cards.
 */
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
 * in a sheet, where it fills the sheet below its title, which goes when the screen's back button leads to the profile (in its place: Back then leads to the catalogue).
 */
@RunWith(RobolectricTestRunner::class)
class PaymentMethodsTest {
    /**
     * A fresh Backend per test instance, registered before startPhone builds the activity.
     */
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = closePhone(backend)

    @Test
    fun listsCardsAndOpensBankPageToAddOne() {
        signIn(backend, "+79990000012")
        // The card is bound before the activity starts, so the first load of the list already
        // contains it.
        backend.cardBound("+79990000012", "2200123412345")
        val activity = startPhone().get()
        // The start's session check may bring the catalogue back after the screen opened: it is opened again then.
        idleUntil {
            // Reopening inside the wait covers a catalogue brought back after the screen had
            // opened; the condition then waits for the card's last digits to appear.
            if (screenOf(activity) !is PaymentMethodsFragment) openFromProfile(activity, R.id.profile_menu_payments)
            "12345" in texts(activity.window.decorView)
        }
        assertTrue(texts(activity.window.decorView).toString(), "12345" in texts(activity.window.decorView))

        val screen = screenOf(activity) as PaymentMethodsFragment
        screen.requireView().findViewById<View>(R.id.add_button).performClick()
        val page = "${backend.baseUrl}/pay/card"
        // A lambda, not a value: the sheet, its content fragment and its WebView appear only after
        // the click, so each read looks them up again.
        val webView = { (screen.addCardDialog?.contentFragment as? PaymentWebViewBinding)?.binding?.webView as? android.webkit.WebView }
        // Robolectric's WebView shadow records the last loaded URL, which stands for what the page
        // showed.
        idleUntil { webView()?.let { shadowOf(it).lastLoadedUrl } == page }
        assertEquals(page, shadowOf(webView()!!).lastLoadedUrl)
        // The page fills the sheet below its title, whole on the screen: as wide as it, down to its bottom, most of its
        // height (its laid-out size: Robolectric's WebView keeps no frame, its setFrame going to the Chromium part it lacks).
        val window = screen.addCardDialog!!.dialog!!.window!!.decorView
        // Filled by getLocationOnScreen with the WebView's x at index 0 and y at index 1.
        val at = IntArray(2)
        // The wait ends when the WebView's top plus its measured height equals the dialog window's
        // height, that is, once the sheet has finished sliding up. For example, with a 480-pixel
        // window, y 80 and height 400 give 480.
        idleUntil { webView()!!.isShown && webView()!!.getLocationOnScreen(at).let { at[1] + webView()!!.measuredHeight == window.height } } // the sheet slides up
        // The WebView starts at x 0, is as wide as the window and ends at its bottom edge.
        assertEquals(listOf(0, window.width, window.height), listOf(at[0], webView()!!.measuredWidth, at[1] + webView()!!.measuredHeight))
        // More than three quarters of the window in integer arithmetic: a 480-pixel window needs a
        // height above 360.
        assertTrue("${webView()!!.measuredHeight} of ${window.height}", webView()!!.measuredHeight > window.height * 3 / 4)

        // Back to the profile: the add-card sheet goes with the payment methods.
        screen.requireView().findViewById<View>(R.id.back_button).performClick()
        idleUntil { screenOf(activity) is ProfileFragment }
        assertTrue("${screenOf(activity)}", screenOf(activity) is ProfileFragment)
        // The sheet either no longer exists or is no longer showing; takeIf turns a still-attached
        // but hidden dialog into null too.
        assertEquals(null, screen.addCardDialog?.dialog?.takeIf { it.isShowing })
        // The profile took the payment methods' place: Back leads to the catalogue.
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.navController.currentDestination?.id == R.id.gamesFragment }
        assertEquals(R.id.gamesFragment, activity.navController.currentDestination?.id)
    }

    /**
     * Each confirm sheet's «Отмена» closes it and leaves the cards as they were; then a second card made the default,
     * then the first deleted, each through its confirm sheet; with the last one gone, "nothing found".
     */
    @Test
    fun setsADefaultCardAndDeletesOne() {
        signIn(backend, "+79990000013")
        // Bound first, this card is expected to carry the default badge in the list.
        backend.cardBound("+79990000013", "2200111111111") // the default
        backend.cardBound("+79990000013", "4400222222222")
        val activity = startPhone().get()
        idleUntil {
            if (screenOf(activity) !is PaymentMethodsFragment) openFromProfile(activity, R.id.profile_menu_payments)
            (screenOf(activity) as? PaymentMethodsFragment)?.getViewModel()?.paymentMethods?.value?.size == 2
        }
        val screen = screenOf(activity) as PaymentMethodsFragment
        val list = screen.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.search_result)
        // The row of the card ending [pan], scrolled to.
        fun row(pan: String): View? {
            // indexOfFirst gives -1 for a card missing from the view model's list, and then no
            // scroll is made.
            val at = screen.getViewModel().paymentMethods.value.orEmpty().indexOfFirst { it.panLast5 == pan }
            if (at >= 0) list.scrollToPosition(at)
            // The text check rejects a holder at that position that is bound to another card, so
            // callers repeat through idleUntil until the row matches.
            return list.findViewHolderForAdapterPosition(at)?.itemView?.takeIf { pan in texts(it) }
        }
        fun confirm(sheet: app.modal.ModalPageFragment, title: String) {
            // Waits until the sheet's dialog is showing and its apply button is laid out, then
            // checks the sheet's title before clicking.
            idleUntil { sheet.dialog?.isShowing == true && sheet.dialog!!.findViewById<View>(R.id.apply)?.isShown == true }
            assertTrue(texts(sheet.dialog!!.window!!.decorView).toString(), title in texts(sheet.dialog!!.window!!.decorView))
            sheet.dialog!!.findViewById<View>(R.id.apply).performClick()
        }

        fun cancel(sheet: app.modal.ModalPageFragment, title: String) {
            // cacnel is the layout's id for the cancel button; the helper also waits for the
            // dialog to stop showing.
            idleUntil { sheet.dialog?.isShowing == true && sheet.dialog!!.findViewById<View>(R.id.cacnel)?.isShown == true }
            assertTrue(texts(sheet.dialog!!.window!!.decorView).toString(), title in texts(sheet.dialog!!.window!!.decorView))
            sheet.dialog!!.findViewById<View>(R.id.cacnel).performClick()
            idleUntil { sheet.dialog?.isShowing != true }
            assertTrue("$title still shown", sheet.dialog?.isShowing != true)
        }

        idleUntil { row("11111") != null && row("22222") != null }
        // Captured before either sheet opens, so it can be compared with the list after both
        // cancels.
        val cards = texts(list).filter { it.isNotEmpty() }
        row("22222")!!.findViewById<View>(R.id.content).performClick()
        cancel(screen.setMainDialog!!, "Сделать основной?")
        row("11111")!!.findViewById<View>(R.id.delete).performClick()
        cancel(screen.deleteCardDialog!!, "Удалить карту?")
        // The default card's row reads its digits and then the badge; the second row has no badge,
        // so the cancels changed nothing.
        assertEquals(listOf("11111", "Основная", "22222"), cards)
        assertEquals(cards, texts(list).filter { it.isNotEmpty() })

        idleUntil { row("22222") != null }
        row("22222")!!.findViewById<View>(R.id.content).performClick()
        confirm(screen.setMainDialog!!, "Сделать основной?")
        // The badge view becoming shown on the second card's row marks the default change reaching
        // the list.
        idleUntil { row("22222")?.findViewById<View>(R.id.is_default)?.isShown == true }
        assertTrue(texts(row("22222")!!).toString(), "Основная" in texts(row("22222")!!)) // its default badge

        idleUntil { row("11111") != null }
        row("11111")!!.findViewById<View>(R.id.delete).performClick()
        confirm(screen.deleteCardDialog!!, "Удалить карту?")
        // One item left and it is the second card: the deletion was applied to the adapter, not
        // just to the sheet.
        idleUntil { list.adapter!!.itemCount == 1 && "22222" in texts(list) }
        assertEquals(listOf("22222", "Основная"), texts(list).filter { it.isNotEmpty() }) // the default left

        // The last card deleted too, the empty list says so.
        row("22222")!!.findViewById<View>(R.id.delete).performClick()
        confirm(screen.deleteCardDialog!!, "Удалить карту?")
        val shown = { texts(screen.requireView()).filter { it.isNotEmpty() } }
        // Empty-state text first and the screen title second, in the order the view tree yields
        // them; the wait also covers the row's removal animation.
        idleUntil { shown() == listOf("Ничего не найдено", "Способы оплаты") } // the row's removal animation ended
        assertEquals(listOf("Ничего не найдено", "Способы оплаты"), shown())
    }
}
