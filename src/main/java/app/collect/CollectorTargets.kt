package app.collect

import android.net.NetworkCapabilities
import android.view.View
import androidx.navigation.navOptions
import androidx.viewbinding.ViewBinding
import app.device2.DeviceActionHandler
import app.session.ItemAdapter
import app.session2.NetworkStateMonitor
import app.ui.accessibility.ItemDiffer
import databinding.GamepadSettingBinding
import games.GamesAdapter
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.PhoneActivity
import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesFragment
import ru.telvolin.mivivia_tv.ui.GameModel
import ru.telvolin.mivivia_tv.databinding.NothingFoundLayoutBinding

/*
 * The members FlowStateCollector calls on its targets under the names of the version it was written for, joined
 * to what this version's classes hold.
 */

/** Shows the phone screen [destinationId] of the phone's graph; the sign-in clears the screens before it, as the graph's action_global_authFragment does. */
fun PhoneActivity.navigateTo(destinationId: Int) = navController.navigate(destinationId, null,
    navOptions { if (destinationId == R.id.authFragment) popUpTo(R.id.phone_graph) { inclusive = true } })

/** Whether the active network reaches the internet (the network the monitor watches). */
fun NetworkStateMonitor.hasInternetConnection(): Boolean =
    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
        ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

/** The catalogue's games; the placeholder rows (null) of a load are not games and are left out. */
fun GamesAdapter.submitItems(items: List<Any?>) = submitList(items.filterIsInstance<GameModel>())

/** The catalogue's list. */
val GamepadSettingBinding.searchResult: View get() = recyclerView

/** The catalogue's empty-list view («Ничего не найдено»). */
val GamepadSettingBinding.emptyLayout: ViewBinding get() = NothingFoundLayoutBinding.bind(root.findViewById(R.id.nothing_found_container))

/** The catalogue screen's error handling (its companion's handleError). */
suspend fun PhoneGamesFragment.showError(error: Throwable) = with(PhoneGamesFragment) { handleError(error) }

/** The payment methods page's subtitle (its view binding variant holds it as actionChannel). */
val DeviceActionHandler.subtitle: View get() = actionChannel as View

/** The payment methods page's nothing-found container (held as coroutineScope). */
val DeviceActionHandler.emptyLayout: ViewBinding get() = coroutineScope as ViewBinding

/** The payment methods list's differ (mode 2 of the adapter holds it as action). */
@Suppress("UNCHECKED_CAST")
val ItemAdapter.differ: ItemDiffer<Any?> get() = action as ItemDiffer<Any?>

/** The time an order may take to pay (the payment screen's countdown). */
val app.payment.OrderViewModel.timeLimit: Long get() = totalTimeMs

/** The part of [timeLimit] kept in reserve: a minute (the collector's example: 600000 and 60000). */
val app.payment.OrderViewModel.timeReserve: Long get() = 60_000L
