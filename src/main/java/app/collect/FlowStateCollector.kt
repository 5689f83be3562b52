/*
 * A single FlowCollector whose numeric kind, fixed at construction, picks which handler each
 * emitted value goes to, while target holds the object that handler acts on. Every branch casts
 * both the value and the target to the types it expects, so a kind paired with the wrong target
 * fails with a ClassCastException at the first emit. The handlers forward values to a channel,
 * re-emit indexed values, route a phone activity by user state, turn order events into payment UI
 * state and one-shot events, and fill two list screens with placeholder or real rows.
 */
package app.collect

import android.net.NetworkCapabilities
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.session.ItemAdapter
import app.ui.paymentmethods.searchResult
import androidx.lifecycle.viewModelScope
import app.gamepad3.ResultCallback
import app.payment.DefaultPayResultPage
import app.payment.OrderViewModel
import app.payment.RedirectUrl
import app.payment.RemainingTimeLoop
import app.payment.Success2PayResultPage
import app.payment.SuccessCancelledPayment
import app.session2.NetworkStateMonitor
import auth.fragment.ErrorState
import auth.fragment.LoadedUser
import auth.fragment.LoadingUser
import auth.fragment.LoggedOut
import auth.fragment.Unauthorized
import auth.fragment.UserState
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import common.CommitCallback
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import order.OrderCancelled
import order.OrderDeclined
import order.OrderEvent
import order.OrderFailed
import order.OrderLoading
import order.OrderStatusChanged
import order.OrderSucceeded
import order.OrderTimeout
import phone.PhoneCallback
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.model.OrderStatus
import ru.telvolin.mivivia_tv.phone.PhoneActivity
import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesFragment
import ru.telvolin.mivivia_tv.phone.ui.payment_methods.PaymentMethodsFragment
import tasks.SuccessListener
import ui.state.ContentState
import ui.state.FailureState
import ui.state.IdleState
import ui.state.LoadingState
import ui.state.UiState
import update.AppUpdateHolder
import update.UpdateCheckListener

/**
 * kind chooses the branch in emit, and target must match it: kind 5 needs an OrderViewModel, 6 a
 * PhoneActivity, 8 a PhoneGamesFragment, and any kind outside 0 to 8 a PaymentMethodsFragment.
 */
class FlowStateCollector(
    val kind: Int,
    val target: Any?
) : FlowCollector<Any?> {

    /**
     * Binds the order view model to kind 5; the scope argument is not stored, and timers run in
     * the view model's own scope.
     */
    constructor(viewModel: OrderViewModel, scope: CoroutineScope) : this(5, viewModel)

    /**
     * Binds a channel to kind 2, which sends each value straight through and suspends while the
     * channel is full.
     */
    constructor(channel: SendChannel<Any?>) : this(2, channel)

    /**
     * Only a ClosedSendChannelException is caught, so cancellation and any other failure still
     * reach the collecting coroutine.
     */
    suspend fun sendPageEvent(event: b2.x0_2) {
        try {
            (target as b2.y2_2).a.send(event)
        } catch (e: ClosedSendChannelException) {
            // The channel is already closed; the event is dropped
        }
    }

    /**
     * The value is emitted into the shared flow first, and g runs only after that emit returns,
     * which can mean after a suspension while a full buffer drains.
     */
    suspend fun cacheIndexedEvent(value: IndexedValue<*>) {
        val owner = target as a3.b_2
        (owner.c as MutableSharedFlow<Any?>).emit(value)
        (owner.b as b2.u_2).g(value)
    }

    suspend fun handleUserState(state: UserState) {
        val activity = target as PhoneActivity
        when (state) {
            is ErrorState -> {
                // The !! turns a missing monitor into a NullPointerException instead of a silent
                // skip.
                val monitor = android.support.v4.media.session.b_2.G(activity, NetworkStateMonitor::class.java)!! as NetworkStateMonitor
                // With a connection the error counts as unexpected and is reported; without one it
                // is treated as a network problem and is never sent to Crashlytics.
                if (monitor.hasInternetConnection()) {
                    activity.navigateTo(R.id.unexpectedErrorFragment)
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    crashlytics.recordException(state.throwable)
                    crashlytics.setCustomKey("LoggedUserViewModelState", "Error")
                    crashlytics.setCustomKey("Target", "PhoneActivity")
                    crashlytics.setCustomKey("Device type", "phone")
                } else {
                    activity.navigateTo(R.id.internetErrorFragment)
                }
            }
            is LoadedUser -> {
                val monitor = android.support.v4.media.session.b_2.G(activity, NetworkStateMonitor::class.java)!! as NetworkStateMonitor
                val connectivityManager = monitor.connectivityManager
                val activeNetwork = connectivityManager.activeNetwork
                // With no active network the capabilities are null, so the first check is false
                // and the scan of all networks decides.
                val activeCapabilities = activeNetwork?.let { connectivityManager.getNetworkCapabilities(it) }
                // A VPN on the active network or on any other network blocks the app
                val vpnActive = activeCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true ||
                    connectivityManager.allNetworks.any {
                        connectivityManager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true
                    }
                // A detected VPN stops here, so no update check runs for that user.
                if (vpnActive) {
                    activity.navigateTo(R.id.vpnFragment)
                } else {
                    val applicationContext = activity.applicationContext
                    // The same callback is shared by the success, failure and cancel listeners, so
                    // every outcome of the update check reaches it.
                    val needUpdate = PhoneCallback(activity, 3)
                    // The manager is built once from the application context and cached in the
                    // holder, so later loads of a user reuse it.
                    if (AppUpdateHolder.manager == null) {
                        AppUpdateHolder.manager = AppUpdateManagerFactory.create(applicationContext)
                    }
                    val task = AppUpdateHolder.manager!!.appUpdateInfo
                    val onUpdateInfo = ResultCallback(12, needUpdate)
                    task.addOnSuccessListener(SuccessListener(1, onUpdateInfo))
                        .addOnFailureListener(UpdateCheckListener(needUpdate))
                        .addOnCanceledListener(UpdateCheckListener(needUpdate))
                }
            }
            is LoadingUser -> {
                activity.navigateTo(R.id.preloaderFragment)
            }
            // Both states clear the authorization flag before opening the auth screen.
            LoggedOut, Unauthorized -> {
                activity.isAuthorized = false
                activity.navigateTo(R.id.authFragment)
            }
        }
    }

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val store = target as b1.d0_2
                // Kind 0 ignores the emitted value entirely and only inspects the target.
                if (store.h.m() !is b1.o0_2) {
                    store.e(true)
                }
            }
            1 -> cacheIndexedEvent(value as IndexedValue<*>)
            2 -> (target as SendChannel<Any?>).send(value)
            3 -> sendPageEvent(value as b2.x0_2)
            // Kind 4 requires the value to be Unit, so any other value fails the cast.
            4 -> (target as ha.e_2).i(value as Unit)
            5 -> {
                val state = value as OrderEvent
                val viewModel = target as OrderViewModel
                val uiState = viewModel.uiState
                val events = viewModel.eventFlow
                when (state) {
                    is OrderLoading -> {
                        // copy keeps every other field, so the last remainMs stays while loading.
                        uiState.value = uiState.value.copy(isLoading = true)
                    }
                    is OrderStatusChanged -> {
                        // Seconds become milliseconds and negatives clamp to zero: 90 gives 90000,
                        // and -3 gives 0.
                        val remainingTime = max(0L, state.remainingSeconds * 1000L)
                        // The old countdown is cancelled before a new one starts, so at most one
                        // timer job is kept on the view model.
                        viewModel.timerJob?.cancel(null)
                        // Launching in viewModelScope ties the countdown to the view model's
                        // lifetime.
                        viewModel.timerJob = viewModel.viewModelScope.launch { RemainingTimeLoop(remainingTime, viewModel).run() }
                        val isCritical = remainingTime >= viewModel.timeLimit - viewModel.timeReserve
                        uiState.value = uiState.value.copy(
                            isLoading = false,
                            remainMs = remainingTime,
                        )
                    }
                    is OrderTimeout -> {
                        // tryEmit never suspends; whether the event is delivered depends on the
                        // event flow's buffer, and its Boolean result is not checked.
                        val redirectUrl = viewModel.redirectUrl
                        if (redirectUrl != null) events.tryEmit(RedirectUrl(redirectUrl))
                        else events.tryEmit(DefaultPayResultPage)
                    }
                    is OrderDeclined -> {
                        // Like a timeout, a decline prefers a saved payment URL over the default
                        // result page.
                        val redirectUrl = viewModel.redirectUrl
                        if (redirectUrl != null) events.tryEmit(RedirectUrl(redirectUrl))
                        else events.tryEmit(DefaultPayResultPage)
                    }
                    is OrderSucceeded -> {
                        events.tryEmit(Success2PayResultPage)
                    }
                    is OrderCancelled -> {
                        events.tryEmit(SuccessCancelledPayment)
                    }
                    is OrderFailed -> {
                        events.tryEmit(DefaultPayResultPage)
                    }
                }

                // Remember the payment URL of a paid or held order for later redirects
                if (state is OrderStatusChanged) {
                    val paymentUrl = state.paymentUrl
                    if (paymentUrl != null) {
                        val status = state.status
                        // URLs with any other status are ignored, and a null URL never clears one
                        // saved earlier.
                        if (status == OrderStatus.PAID || status == OrderStatus.HOLD) {
                            viewModel.redirectUrl = paymentUrl
                        }
                    }
                }
            }
            6 -> handleUserState(value as UserState)
            7 -> {
                val update = value as p7.f0_2
                val owner = target as p7.y0_2
                // The update is stored on the owner before a runs, so anything a reads from h
                // already sees it.
                owner.h = update
                owner.a(update.a.a, p7.v0_2.GENERAL)
            }
            8 -> {
                val uiState = value as UiState
                val fragment = target as PhoneGamesFragment
                val adapter = fragment.adapter
                // The class name is used only for the log line.
                val simpleName = uiState.javaClass.simpleName
                Log.i("APP#EXAMPLECO#CLOUDPLAY#LOGS", "PhoneGamesFragment#UiState -> $simpleName")
                when (uiState) {
                    LoadingState -> {
                        // Placeholder rows shown while loading
                        val list = ArrayList<Any?>(50)
                        // Fifty null rows fill the list while loading; the list's capacity matches
                        // that count, so it never grows.
                        for (i in 0 until 50) {
                            list.add(null)
                        }
                        adapter.submitItems(list)
                    }
                    is ContentState -> {
                        val searchResult = fragment.binding.searchResult
                        val items = uiState.items
                        // The result list and the empty layout take opposite visibility, so an
                        // empty list shows only the empty layout.
                        searchResult.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
                        val emptyRoot = fragment.binding.emptyLayout.root
                        emptyRoot.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                        adapter.submitItems(items)
                    }
                    is FailureState -> {
                        // A failure leaves the current rows in place and only shows the error;
                        // IdleState changes nothing.
                        fragment.showError(uiState.error)
                    }
                    is IdleState -> {
                    }
                }
            }
            else -> {
                // Every kind not matched above lands here, so an unexpected kind is handled as the
                // payment methods screen.
                val uiState = value as UiState
                val fragment = target as PaymentMethodsFragment
                // The adapter is reached through the binding's searchResult view, which must be a
                // RecyclerView holding an ItemAdapter.
                val adapter = (fragment.binding.searchResult as RecyclerView).adapter as ItemAdapter
                val simpleName = uiState.javaClass.simpleName
                Log.i("APP#EXAMPLECO#CLOUDPLAY#LOGS", "PaymentMethodsFragment#UiState -> $simpleName")
                when (uiState) {
                    LoadingState -> {
                        // Placeholder rows shown while loading
                        val list = ArrayList<Any?>(6)
                        for (i in 0 until 6) {
                            list.add(null)
                        }
                        adapter.differ.submitList(list, CommitCallback(12))
                    }
                    is ContentState -> {
                        val subtitle = fragment.binding.subtitle
                        val items = uiState.items
                        // Here the subtitle is hidden for an empty list, while the empty layout
                        // takes the opposite visibility.
                        subtitle.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
                        val emptyRoot = fragment.binding.emptyLayout.root
                        emptyRoot.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
                        adapter.differ.submitList(items, CommitCallback(12))
                    }
                    is FailureState -> {
                        // As on the games screen, a failure keeps the current list and only shows
                        // the error.
                        fragment.showError(uiState.error)
                    }
                    is IdleState -> {
                    }
                }
            }
        }
    }
}
