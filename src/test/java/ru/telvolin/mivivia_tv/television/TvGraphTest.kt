package ru.telvolin.mivivia_tv.television

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.mivivia_tv.FlowGameDirections
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.common.ui.InternetErrorFragmentDirections
import ru.telvolin.mivivia_tv.common.ui.OrderPayFragmentArgs
import ru.telvolin.mivivia_tv.common.ui.OrderPayFragmentDirections
import ru.telvolin.mivivia_tv.common.ui.PaymentErrorFragmentArgs
import ru.telvolin.mivivia_tv.common.ui.PreloaderFragmentDirections

/**
 * J2/J9 routing: the TV graph is set up the way TvActivity.showMainNavigation does it (start
 * destination chosen at run time) and the first commit's Directions/Args classes move through it.
 * Fragment destinations are recorded, not created.
 */
@RunWith(RobolectricTestRunner::class)
class TvGraphTest {
    @Navigator.Name("fragment")
    private class RecordingNavigator : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
    }

    private fun tvNavigation(start: Int): NavController {
        val nav = NavController(RuntimeEnvironment.getApplication())
        nav.navigatorProvider.addNavigator("fragment", RecordingNavigator())
        nav.setGraph(nav.navInflater.inflate(R.navigation.tv_graph).apply { setStartDestination(start) }, null)
        return nav
    }

    @Test
    fun preloaderThenInternetErrorThenAuth() {
        val nav = tvNavigation(R.id.preloaderFragment)
        assertEquals(R.id.preloaderFragment, nav.currentDestination!!.id)
        nav.navigate(PreloaderFragmentDirections.actionGlobalInternetErrorFragment())
        assertEquals(R.id.internetErrorFragment, nav.currentDestination!!.id)
        nav.navigate(InternetErrorFragmentDirections.actionGlobalAuthFragment())
        assertEquals(R.id.authFragment, nav.currentDestination!!.id)
        // Auth pops the whole graph: Back from the sign-in screen leaves the app.
        assertTrue(!nav.popBackStack())
    }

    @Test
    fun orderPaymentGraphCarriesTheOrder() {
        val nav = tvNavigation(R.id.gamesGridFragment)
        nav.navigate(FlowGameDirections.actionGlobalOrderPayGraph("https://pay.example/order/42", 42L, "150"))
        assertEquals(R.id.orderPayFragment, nav.currentDestination!!.id)
        val order = OrderPayFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!)
        assertEquals("https://pay.example/order/42", order.url)
        assertEquals(42L, order.orderId)
        nav.navigate(OrderPayFragmentDirections.actionOrderPayFragmentToPaymentErrorFragment(timeOut = true))
        assertEquals(R.id.paymentErrorFragment, nav.currentDestination!!.id)
        assertTrue(PaymentErrorFragmentArgs.fromBundle(nav.currentBackStackEntry!!.arguments!!).timeOut)
        nav.navigate(FlowGameDirections.actionGlobalMain())
        assertEquals(R.id.gamesGridFragment, nav.currentDestination!!.id)
    }
}
