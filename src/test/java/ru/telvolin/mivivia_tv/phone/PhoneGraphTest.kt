package ru.telvolin.mivivia_tv.phone

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDirections
import androidx.navigation.NavGraph
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.NavGraphNavigator
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import app.sessions.nav.ReviewQrLinkAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.MainGraphDirections

/** §2: every action the phone's Directions classes build leads to a destination of phone_graph. */
@RunWith(RobolectricTestRunner::class)
class PhoneGraphTest {
    @Test
    fun phoneDirectionsResolveInThePhoneGraph() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
            addNavigator(DialogFragmentNavigator(activity, activity.supportFragmentManager))
        }
        val graph = NavInflater(activity, provider).inflate(R.navigation.phone_graph)
        assertEquals(R.id.page_main, graph.startDestinationId)

        val directions: List<NavDirections> = listOf(
            MainGraphDirections.actionGlobalMain(),
            MainGraphDirections.actionGlobalAuthFragment(),
            MainGraphDirections.actionGlobalSessionsFragment(),
            MainGraphDirections.actionGlobalProfileFragment(),
            MainGraphDirections.actionGlobalPaymentMethodsFragment(),
            MainGraphDirections.actionGlobalLogoutDialog(),
            MainGraphDirections.actionGlobalFinishSessionDialog(),
            MainGraphDirections.actionGlobalLibraryNestedGraph(),
            MainGraphDirections.actionGlobalStreamPreparationGraph(),
            MainGraphDirections.actionGlobalAppUpdateGraph(),
            MainGraphDirections.actionGlobalOrderPayGraph("https://pay/1", 7L, "100"),
            ReviewQrLinkAction("https://review/1", "PC-1", "12:00", 30, "s1"),
        )
        for (d in directions) {
            val action = graph.getAction(d.actionId)
            assertNotNull("action ${activity.resources.getResourceEntryName(d.actionId)}", action)
            assertNotNull(findNode(graph, action!!.destinationId))
        }
        assertEquals(30, ReviewQrLinkAction("u", "c", "s", 30, "id").arguments.getInt("duration"))
    }

    private fun findNode(graph: NavGraph, id: Int): Any? {
        if (graph.id == id) return graph
        for (node in graph) {
            if (node.id == id) return node
            if (node is NavGraph) findNode(node, id)?.let { return it }
        }
        return null
    }
}
