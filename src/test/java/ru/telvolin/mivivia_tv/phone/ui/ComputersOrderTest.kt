package ru.telvolin.mivivia_tv.phone.ui

import org.junit.After
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.ui.order.OrderPayFragment
import org.robolectric.RuntimeEnvironment
import ru.telvolin.mivivia_tv.phone.ui.computers.BookedErrorFragment
import ru.telvolin.mivivia_tv.start.paidOrder
import ru.telvolin.mivivia_tv.start.signIn
import ru.telvolin.mivivia_tv.phone.app.closePhone
import ru.telvolin.mivivia_tv.phone.app.openGame
import ru.telvolin.mivivia_tv.phone.app.screenOf
import ru.telvolin.mivivia_tv.phone.app.signedInPhone
import ru.telvolin.mivivia_tv.phone.ui.sessions.PActiveSessionFragmentArgs
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.texts
import ru.telvolin.mivivia_tv.phone.app.phoneBackend
import ru.telvolin.stubs.backend.Backend

/**
 * J15: a game opened from the catalogue lists its computers from the content API (its auto-pick tab the picked ones); a row orders one,
 * the payment page opens and the order stays unpaid until the bank (the test) marks it paid; then
 * the page closes and the paid session's active-session screen follows.
 */
@RunWith(RobolectricTestRunner::class)
class ComputersOrderTest {
    private val backend = phoneBackend()

    @After fun stop() = closePhone(backend)

    @Test
    fun gameListsComputersAndARowOrdersOne() {
        val activity = signedInPhone(backend, "+79997778899")
        val list = openGame(activity, "Cyber Racer").binding.searchResult
        idleUntil { "Moscow-1 RTX 3060" in texts(list) }
        assertTrue(texts(activity.window.decorView).toString(), "Moscow-1 RTX 3060" in texts(activity.window.decorView))
        // «Автовыбор» shows the auto pick's cards (cheapest, players' choice, most powerful); «Все серверы» the three computers again.
        val rows = { (0 until list.adapter!!.itemCount).mapNotNull { at -> // each row's texts, scrolled into view
            list.scrollToPosition(at)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            list.findViewHolderForAdapterPosition(at)?.itemView?.let(::texts)
        } }
        val tabs = activity.findViewById<ru.telvolin.mivivia_tv.TabsView>(R.id.tabs_bar)
        tabs.autoServerButton.performClick()
        idleUntil { "Лучшая цена" in texts(list) }
        assertEquals(listOf(listOf("Лучшая цена", "Самый доступный сервер для этой игры", "49 ₽/час"),
            listOf("Выбор игроков", "На этом сервере играют чаще всего", "99 ₽/час"), listOf("Мощный", "Самый мощный сервер для этой игры", "149 ₽/час")), rows())
        tabs.allServersButton.performClick()
        idleUntil { rows().map { it.firstOrNull() } == listOf("Moscow-1 RTX 3060", "Moscow-2 RTX 4070", "SPb-1 RTX 4090") }
        assertEquals(listOf("Moscow-1 RTX 3060", "Moscow-2 RTX 4070", "SPb-1 RTX 4090"), rows().map { it.first() })
        list.scrollToPosition(0)
        ShadowLooper.idleMainLooper()

        list.getChildAt(0).performClick()
        idleUntil { screenOf(activity) is OrderPayFragment }
        val orderId = (screenOf(activity) as OrderPayFragment).args.orderId
        // The payment page polls the order's status; unpaid, it stays.
        repeat(30) { ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        assertTrue("${screenOf(activity)}", screenOf(activity) is OrderPayFragment)
        with(screenOf(activity) as OrderPayFragment) { assertEquals(args.url, shadowOf(binding.webView!!).lastLoadedUrl) } // the bank's page
        assertNull(backend.order(orderId)!!.paidHash)

        // Paid, the payment page closes back to the computers, whose session check opens the paid session's screen.
        backend.markPaid(orderId)
        idleUntil { activity.findViewById<TextView>(R.id.computerNameTextView)?.isShown == true }
        assertEquals(R.id.PActiveSessionFragment, activity.navController.currentDestination?.id)
        assertEquals(R.id.computersFragment, activity.navController.previousBackStackEntry?.destination?.id)
        val session = PActiveSessionFragmentArgs.fromBundle(activity.navController.currentBackStackEntry!!.arguments!!)
        assertEquals(backend.order(orderId)!!.paidHash, session.pairedDeviceStatePayload.sessionPayload?.hash)
    }

    /** With half off, each computer's row carries its price halved and rounded up: 49, 99, 149 ₽ give 25, 50, 75 ₽. */
    @Test
    fun discountedComputersCarryTheirPriceRoundedUp() {
        backend.discount(50)
        val adapter = openGame(signedInPhone(backend, "+79997778811"), "Cyber Racer").adapter
        val rows = { (adapter.items as androidx.recyclerview.widget.AsyncListDiffer<*>).currentList.filterIsInstance<app.session.ComputerModel>() }
        idleUntil { rows().size == 3 }
        assertEquals(listOf(25, 50, 75), rows().map { it.priceWithDiscount.toInt() })
    }

    /** A computer that another user's session holds: its order opens the booked-error screen, whose Back returns to the computers, whose Back (at once) to the catalogue. */
    @Test
    fun bookedComputerOpensTheBookedScreen() {
        signIn(backend, "+79997770000")
        paidOrder(RuntimeEnvironment.getApplication(), backend) // on Moscow-2
        val activity = signedInPhone(backend, "+79997778800")
        val list = openGame(activity, "Cyber Racer").binding.searchResult
        val row = { list.findViewHolderForAdapterPosition(1)?.itemView?.takeIf { "Moscow-2 RTX 4070" in texts(it) } }
        idleUntil { list.scrollToPosition(1); row() != null } // the list's second row
        row()!!.performClick()
        idleUntil { screenOf(activity) is BookedErrorFragment && screenOf(activity)!!.view?.isShown == true }
        assertEquals(R.id.bookedErrorFragment, activity.navController.currentDestination?.id)
        assertTrue("Выбранный компьютер уже занят другим пользователем" in texts(activity.window.decorView))
        activity.findViewById<android.view.View>(R.id.return_button_container).performClick()
        idleUntil { activity.navController.currentDestination?.id == R.id.computersFragment }
        assertEquals(R.id.computersFragment, activity.navController.currentDestination?.id)

        // Back at once, while the computers' session check runs: the catalogue shows, and the app doesn't crash.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            activity.onBackPressedDispatcher.onBackPressed()
            repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        } finally { Thread.setDefaultUncaughtExceptionHandler(handler) }
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals(R.id.gamesFragment, activity.navController.currentDestination?.id)
    }
}
