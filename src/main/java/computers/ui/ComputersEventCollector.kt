/*
 * Routes each value from a view-model flow to the phone computers screen. UiState values drive the
 * list adapter, the search-result and header visibility, and error display, while SideEffect
 * values can start navigation to the order payment graph. The collector holds only the fragment
 * and reads its binding and adapter on every emission, so both must be usable for as long as
 * collection runs. Values that are neither UiState nor SideEffect are dropped without a log line.
 */
package computers.ui

import state.EmptyState
import state.ErrorState
import state.ItemsState
import state.Loading
import state.UiState
import android.util.Log
import android.view.View
import app.session.ComputerAutoUi
import items.ComputerType
import kotlinx.coroutines.flow.FlowCollector
import ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment
import app.sessions.nav.ActionGlobalOrderPayGraphAlt

class ComputersEventCollector(
    private val fragment: PhoneComputersFragment
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        when (value) {
            is UiState -> {
                Log.i(
                    "APP#ACME#GAMESTREAM#LOGS",
                    "PhoneComputersFragment#UiState -> ${value::class.java.simpleName}"
                )
                // The kind of state chosen here is logged just above by its simple class name.
                // EmptyState leaves the screen exactly as it was.
                when (value) {
                    is ErrorState -> {
                        val error: Throwable = value.error
                        // The full stack trace is logged before the fragment shows the error, so
                        // the trace is kept even if showError changes or hides the message.
                        Log.i(
                            "APP#ACME#GAMESTREAM#LOGS",
                            "PhoneComputersFragment# -> ${error.stackTraceToString()}"
                        )
                        fragment.showError(error)
                    }

                    Loading -> {
                        // Placeholder rows while the list loads
                        val list: List<Any?>
                        val el = fragment.binding
                        val tab = el.tabsView
                        // The placeholder shape depends on the selected tab. Position 1 gets 50
                        // null rows. Any other tab gets three ComputerAutoUi placeholders, passing
                        // the counter values 0, 1 and 2 as the first argument and -1 for the next
                        // two.
                        if (tab.selectedItemPosition == 1) {
                            val result = ArrayList<Any?>(50)
                            var counter = 0
                            while (counter < 50) {
                                result.add(null)
                                ++counter
                            }
                            list = result
                        } else {
                            val result = ArrayList<ComputerAutoUi>(3)
                            var counter = 0
                            while (counter < 3) {
                                result.add(
                                    ComputerAutoUi(
                                        counter,
                                        -1,
                                        -1,
                                        ComputerType.PLACEHOLDER
                                    )
                                )
                                ++counter
                            }
                            list = result
                        }
                        // The list is typed List<Any?>, so both placeholder shapes go through this
                        // single adapter call.
                        fragment.adapter.setItems(list)
                    }

                    is ItemsState -> {
                        val list = value.items
                        val binding = fragment.binding
                        // The search result and the stream header are shown mutually exclusively.
                        // For example, three items show the results and hide the header, while
                        // zero items hide the results and show the header.
                        binding.searchResult.visibility =
                            if (list.isNotEmpty()) View.VISIBLE else View.GONE

                        val streamHeader = fragment.binding.streamHeader
                        with(streamHeader.root) {
                            visibility = if (list.isNotEmpty()) View.GONE else View.VISIBLE
                        }
                        // The real items replace any placeholder rows set during Loading.
                        fragment.adapter.setItems(list)
                    }

                    is EmptyState -> Unit
                }
            }

            is SideEffect -> {
                Log.i(
                    "APP#ACME#GAMESTREAM#LOGS",
                    "PhoneComputersFragment#SideEffect -> ${value::class.java.name}"
                )
                // Only OrderCreated2 leads anywhere. ActiveSessionResult and OrderDeviceInfo are
                // consumed with no effect.
                when (value) {
                    is ActiveSessionResult -> Unit

                    is OrderCreated2 -> {
                        val orderId = value.orderId
                        val url = value.url
                        val formattedPrice = value.price

                        // The price is passed on as the text already carried in the side effect,
                        // with no formatting done here.
                        val direction = ActionGlobalOrderPayGraphAlt(
                            orderId = orderId,
                            url = url,
                            price = formattedPrice
                        )
                        android.support.v4.media.session.b_2.Q(fragment, direction, null)
                    }

                    OrderDeviceInfo -> Unit
                }
            }
        }
    }
}
