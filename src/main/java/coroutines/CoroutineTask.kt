/*
 * Dispatches one suspend function type on an integer case to one of many coroutine bodies, casting
 * the two captured values and the call parameter to the types that case needs. The secondary
 * constructors fix the case number for common captures: a ServersFragment alone gives 27, and an
 * owner with a ServersFragment gives 28. Several cases build further instances and hand them to
 * collectLatest or repeatOnLifecycle, so one case drives another: 28 repeats 27 while resumed, and
 * 26 feeds each state to a case-25 instance. Cases 0, 5 and 22 and the fallback return the value
 * they compute, while most others return Unit. A value of the wrong type for its case fails with
 * ClassCastException at the cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import app.mivivia.coroutines.DispatchFunction
import ru.telvolin.mivivia_tv.common.ui.StreamPreloadFragmentDirections
import games.ui.CardAdapter
import games.ItemsAdapter as ServersAdapter
import android.support.v4.media.session.b_2
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.f2_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.room.r1_2
import androidx.room.v_2
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.takeWhile
import androidx.datastore.core.DataStoreImpl
import androidx.datastore.core.Message
import androidx.paging.PageFetcher
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import ru.telvolin.mivivia.api.MiviviaApi
import app.device2.pairFirstCandidate
import app.device2.launchConnectionJob
import screens.GameClickHandler as GameClickListener
import extensions.isTelevision
import extensions.isTelevisionMode
import extensions.navController
import holders.ValueHolder as Holder
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import androidx.datastore.core.Data
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataMigrationInitializer
import androidx.datastore.core.InitializerApi
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import app.session2.NetworkStateMonitor
import app.payment.OrderViewModel
import app.order.Loading
import app.order.OrderBase
import app.order.OrderStatusPollFlow
import app.order.PollTick
import api.ApiHolder
import kotlinx.coroutines.flow.flow
import paging.GamepadSettingAction
import paging.PageData
import ru.telvolin.mivivia_tv.common.utils.tools.QRCode
import ru.telvolin.remoteplay.service.RemoteplayConnectionService.Status as ConnectionStatus
import coil.ImageLoader
import coil.request.ImageRequest
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.ui.StreamPreloadFragment
import ru.telvolin.mivivia_tv.common.ui.order.OrderPayFragment
import ru.telvolin.mivivia_tv.television.ConnectionGamepadFragment
import ru.telvolin.mivivia_tv.television.GamepadSettingFragment
import ru.telvolin.mivivia_tv.television.GamesSearchFragment
import ru.telvolin.mivivia_tv.television.PayForSteamFragment
import ru.telvolin.mivivia_tv.television.servers.ServersFragment
import ru.telvolin.mivivia_tv.ui.GameViewRecyclingAdapter as SearchResultsAdapter
import servers.DeviceActionType
import servers.Error
import servers.HighDemandViewModel
import servers.ServerStateObserver
import servers.ServersViewModel
import servers.Success
import sessions.SessionsResultHandler

/**
 * Suspend blocks shared by several screens; [caseId] selects the block that runs,
 * [receiver] and [argument] are the values it captured.
 */
@Suppress("UNCHECKED_CAST")
class CoroutineTask(
    private val receiver: Any?,
    private val argument: Any?,
    private val caseId: Int
) : suspend (Any?) -> Any? {
    companion object {
        /**
         * Tag for the connection status lines that awaitStreamConnection logs on each poll.
         */
        private const val LOG_TAG = "APP#NORTHWIND#CLOUDPLAY#LOGS"
    }

    /**
     * Leaves the receiver null, for cases that read only the argument and the call parameter, such
     * as the case-25 instance built by collectServerPages.
     */
    constructor(argument: Any?, caseId: Int) : this(null, argument, caseId)

    /**
     * Case 27 is collectSessionInfo; collectWhileResumed builds this form as its repeatOnLifecycle
     * block.
     */
    constructor(fragment: ServersFragment) : this(null, fragment, 27)

    /**
     * Case 17 repeats the gamepad setting block while the owner is resumed.
     */
    internal constructor(owner: LifecycleOwner, fragment: GamepadSettingFragment) : this(owner, fragment, 17)

    /**
     * Case 19 repeats the Steam payment block while the owner is at least created.
     */
    constructor(owner: LifecycleOwner, fragment: PayForSteamFragment) : this(owner, fragment, 19)

    /**
     * Case 28 is collectWhileResumed.
     */
    constructor(owner: LifecycleOwner, fragment: ServersFragment) : this(owner, fragment, 28)

    /**
     * Case 13: the channel becomes the receiver and the block the argument.
     */
    constructor(channel: Channel<Any?>, block: suspend (Any?) -> Any?) : this(channel, block, 13)

    /**
     * Case 5: the block goes to receiver and the update to argument, the reverse of the parameter
     * order.
     */
    internal constructor(block: suspend (Any?) -> Any?, update: Data<*>) : this(block, update, 5)

    /**
     * The call parameter depends on the caller: a CoroutineScope for scope blocks (cases 1, 2 and
     * 16), a collected value under collectLatest (case 25), or an InitializerApi, FlowCollector,
     * SendChannel or Preferences for the cases that cast it so.
     */
    override suspend fun invoke(param: Any?): Any? = when (caseId) {
        0 -> {
            (receiver as ImageLoader).execute(argument as ImageRequest)
        }
        1 -> awaitStreamConnection(param as CoroutineScope, argument as StreamPreloadFragment)
        2 -> {
            (argument as suspend (CoroutineScope) -> Any?).invoke(param as CoroutineScope)
            Unit
        }
        3 -> {
            val onFinished = argument as () -> Any?
            try {
                (receiver as r1_2).a.invalidationTracker.refresh()
            } finally {
                onFinished()
            }
            Unit
        }
        4 -> {
            // Runs the listed migrations through the initializer API that is passed in as the call
            // parameter.
            DataMigrationInitializer.getInitializer(argument as List<DataMigration<Any?>>).invoke(param as InitializerApi<Any?>)
            Unit
        }
        // Only the Data's value reaches the block, and the block's result becomes this call's
        // result.
        5 -> (receiver as suspend (Any?) -> Any?).invoke((argument as Data<Any?>).value)
        6 -> {
            // DataStore's write actor hands each update to the store's own handleUpdate, which
            // the library keeps private, so it is reached by reflection.
            val handleUpdate = DataStoreImpl::class.java.getDeclaredMethod(
                "handleUpdate", Message.Update::class.java, Continuation::class.java
            ).apply { isAccessible = true }
            // The current continuation is passed as handleUpdate's last argument. If the method
            // suspends, it returns COROUTINE_SUSPENDED and this call suspends until that
            // continuation is resumed; otherwise the call continues at once.
            suspendCoroutineUninterceptedOrReturn<Any?> { handleUpdate.invoke(argument, param, it) }
            Unit
        }
        7 -> drainChannel(argument as f2_2)
        8 -> {
            val previous = Ref.IntRef()
            // Starting at Int.MIN_VALUE lets the first event pass whatever its index is, including
            // the index 0 that case 9 gives first.
            previous.element = Int.MIN_VALUE
            // The relay's numbered events up to its null end mark; an event goes on only when its
            // number is above the last one passed, so a replayed event is not passed twice.
            val events = argument as Flow<IndexedValue<Any?>?>
            val downstream = param as FlowCollector<Any?>
            // takeWhile stops at the first null, so the end mark is never emitted and the !! below
            // does not meet it. Example: indices 0, 1, 1, 2 emit three values, and the second 1 is
            // skipped.
            events.takeWhile { it != null }.collect { event ->
                if (event!!.index > previous.element) {
                    downstream.emit(event.value)
                    previous.element = event.index
                }
            }
            Unit
        }
        9 -> {
            // Numbers each upstream event and hands it on to the relay.
            val relay = argument as FlowCollector<IndexedValue<Any?>?>
            val previous = Ref.IntRef()
            (receiver as Flow<Any?>).collect { relay.emit(IndexedValue(previous.element++, it)) }
            Unit
        }
        10 -> collectPages(param as SendChannel<Any?>, argument as PageFetcher<Any, Any>)
        11 -> {
            // Upstream events go on to the sink.
            (receiver as Flow<Any?>).collect { (argument as SendChannel<Any?>).send(it) }
            Unit
        }
        12 -> {
            (receiver as Flow<Any?>).collect { (argument as Channel<Any?>).send(it) }
            Unit
        }
        13 -> runAndClose(receiver as Channel<Any?>, argument as suspend (Any?) -> Any?)
        14 -> showPayment(argument as OrderPayFragment)
        15 -> {
            val viewModel = argument as OrderViewModel
            // The order's status is polled until its final state, which goes out as the view
            // model's event and closes the payment screen.
            flow<OrderBase> { OrderStatusPollFlow(viewModel.totalTimeMs, ApiHolder(viewModel.repo.source as MiviviaApi), viewModel.orderId) }
                .collect { if (it !is PollTick && it !== Loading) viewModel.eventFlow.emit(it) }
            Unit
        }
        16 -> loadActiveSessions(param as CoroutineScope, receiver as ConnectionGamepadFragment)
        17 -> {
            (receiver as LifecycleOwner).lifecycle.repeatOnLifecycle(
                Lifecycle.State.RESUMED,
                GamepadSettingAction(null, argument as GamepadSettingFragment) as suspend CoroutineScope.() -> Unit
            )
            Unit
        }
        18 -> showSearchResults(receiver as GamesSearchFragment, argument as String)
        19 -> {
            (receiver as LifecycleOwner).lifecycle.repeatOnLifecycle(
                Lifecycle.State.CREATED,
                v_2(null, argument as PayForSteamFragment) as suspend CoroutineScope.() -> Unit
            )
            Unit
        }
        20 -> {
            (argument as CardAdapter).submitData(param as PageData)
            Unit
        }
        21 -> {
            // The controller's update step, run with the captured update.
            (receiver as suspend (Any?) -> Any?).invoke(argument)
            Unit
        }
        22 -> {
            val current = param as Preferences
            // The current preferences are copied into a new mutable map, so the block edits the
            // copy and not the stored instance. That copy is returned as the new value.
            val copy = MutablePreferences(current.asMap().toMutableMap(), false)
            (argument as suspend (MutablePreferences) -> Unit).invoke(copy)
            copy
        }
        23 -> loadHighDemandInfo(argument as HighDemandViewModel)
        24 -> collectServerStatus(receiver as ServersFragment, argument as ServersAdapter)
        25 -> {
            (argument as CardAdapter).submitData(param as PageData)
            Unit
        }
        26 -> collectServerPages(receiver as ServersFragment, argument as CardAdapter)
        27 -> collectSessionInfo(argument as ServersFragment)
        28 -> collectWhileResumed(receiver as LifecycleOwner, argument as ServersFragment)
        else -> (receiver as DeviceActionType).execute(argument as ServersViewModel)
    }

    // Polls the remote play connection until it is established or finished, then navigates.
    private suspend fun awaitStreamConnection(scope: CoroutineScope, fragment: StreamPreloadFragment): Any? {
        val navigated = fragment.loadStarted
        // Clears the flag for this run; each compareAndSet below then lets at most one navigation
        // through.
        navigated.set(false)
        val monitor = b_2.G(fragment.requireContext(), NetworkStateMonitor::class.java)!! as NetworkStateMonitor
        // When no connection comes up, the fragment goes to the internet error screen and polling
        // never starts.
        if (!monitor.awaitConnected()) {
            val context = fragment.requireContext()
            b_2.Q(
                fragment,
                if (isTelevision(context)) ActionOnlyNavDirections(R.id.action_global_internetErrorFragment)
                else ActionOnlyNavDirections(R.id.action_global_internetErrorFragment),
                null
            )
            return Unit
        }
        while (scope.isActive || fragment.binding == null) {
            // The service is looked up again on each pass, so the status is always read fresh.
            val service = b_2.e(fragment.requireContext())!!.connectionService
            val attempt = service.currentAttempt
            val status = service.currentStatus
            Log.i(
                LOG_TAG,
                CoroutineScope::class.java.simpleName + "#RemoteplayConnectionService#Status -> " + status.toString()
            )
            val current = service.currentStatus
            // The early statuses wait 400 ms and poll again without touching the UI.
            if (current == ConnectionStatus.NEW || current == ConnectionStatus.INITIALISED || current == ConnectionStatus.AWAIT) {
                delay(400L)
                continue
            }
            fragment.binding?.let {
                // The message view is visible only while the status is CONNECTING.
                it.messageView.visibility = if (current == ConnectionStatus.CONNECTING) View.VISIBLE else View.GONE
            }
            val currentAttempt = attempt.get()
            val lastAttempt = fragment.pendingId
            if (lastAttempt == null || currentAttempt != lastAttempt || attempt.get() <= service.maxConnectionAttempts) {
                // pendingId records the attempt number shown, which the next pass compares against
                // the current attempt.
                fragment.pendingId = attempt.get()
                val maxAttempts = service.maxConnectionAttempts
                fragment.binding?.messageView?.text =
                    fragment.getString(R.string.attempt_number, fragment.pendingId, maxAttempts)
            }
            if (status == ConnectionStatus.CONNECTED) {
                // On CONNECTED the attempt budget resets to 2 and a result handler is registered
                // under "session_result_key"; the loop then breaks without navigating.
                fragment.attemptsLeft = 2
                b_2.a0(fragment, "session_result_key", DispatchFunction(3, service) as (Bundle) -> Unit)
            } else {
                // Any status other than CONNECTED or CONNECTION_FINISHED polls again after 400 ms.
                if (status != ConnectionStatus.CONNECTION_FINISHED) {
                    delay(400L)
                    continue
                }
                if (service.isError) {
                    if (attempt.get() > service.maxConnectionAttempts) {
                        // The budget drops only when the attempt number has passed the maximum.
                        // Example: with the budget at 2, two such failed runs bring it to 1 and
                        // then to 0, and the second navigates with exhausted set to true.
                        fragment.attemptsLeft--
                    }
                    val exhausted = fragment.attemptsLeft == 0
                    val directions = StreamPreloadFragmentDirections.actionStreamPreloadFragmentToDisconnectionErrorFragment(exhausted)
                    if (navigated.compareAndSet(false, true)) {
                        fragment.navController().navigate(directions)
                    }
                } else {
                    // A finish without error leads to the ending screen instead of the error
                    // screen.
                    val directions = ActionOnlyNavDirections(R.id.action_streamPreloadFragment_to_endingGameFragment)
                    if (navigated.compareAndSet(false, true)) {
                        fragment.navController().navigate(directions)
                    }
                }
            }
            // Reached only after CONNECTED or CONNECTION_FINISHED, so each run ends after handling
            // one final status.
            break
        }
        return Unit
    }

    // Hands received values to the stored block until the shared counter reaches zero.
    private suspend fun drainChannel(merger: f2_2): Any? {
        // check throws IllegalStateException when the counter is not positive at entry, so a zero
        // count never starts receiving.
        check(((merger.e as Holder).value as AtomicInteger).get() > 0)
        while (true) {
            (merger.b as CoroutineScope).coroutineContext.ensureActive()
            val block = merger.c as CoroutineTask
            val channel = merger.d as Channel<Any?>
            val value = channel.receive()
            block.invoke(value)
            // The counter is read from the holder on each pass, so decrements made elsewhere on
            // the same AtomicInteger also count. Example: starting at 3, this loop returns after
            // its third value if no one else decrements.
            if (((merger.e as Holder).value as AtomicInteger).decrementAndGet() == 0) {
                return Unit
            }
        }
    }

    // Each generation of the fetcher's paging data goes on to the sink.
    private suspend fun collectPages(sink: SendChannel<Any?>, loader: PageFetcher<Any, Any>): Any? {
        // send suspends until the sink takes each generation, so the fetcher's flow is not
        // collected ahead of it.
        loader.flow.collect { sink.send(it) }
        return Unit
    }

    // Runs the block in its own scope, then closes the channel with the failure if any.
    private suspend fun runAndClose(channel: Channel<Any?>, block: suspend (Any?) -> Any?): Any? {
        try {
            // coroutineScope returns only after the block and all its children finish, and only
            // then is the channel closed normally.
            coroutineScope(v_2(channel, block as Function2<*, *, *>, null) as suspend CoroutineScope.() -> Unit)
            channel.close(null)
        } catch (e: Throwable) {
            // Any throwable, cancellation included, closes the channel with that cause and is not
            // rethrown.
            channel.close(e)
        }
        return Unit
    }

    // Web page for handsets, QR code for TV; then shows the amount.
    private suspend fun showPayment(fragment: OrderPayFragment): Any? {
        // On handsets the URL opens in the WebView with JavaScript and DOM storage enabled. The
        // plain WebViewClient keeps link navigation inside the view.
        if (!isTelevisionMode(fragment)) {
            val webView = fragment.binding.webView as WebView?
            val url = fragment.args.url
            if (webView == null) {
                // A layout without a WebView returns before anything is loaded.
                return Unit
            }
            val settings = webView.settings
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webView.webViewClient = WebViewClient()
            webView.loadUrl(url)
            return Unit
        }
        // On TV a QR code is drawn only for a non-empty URL and only when the layout has the
        // image. The container and the amount are shown in either case.
        if (fragment.args.url.length > 0) {
            val qrImage = fragment.binding.qrCode as ImageView?
            if (qrImage != null) {
                val bitmap = QRCode(fragment.args.url).generate()
                qrImage.setImageBitmap(bitmap)
            }
        }
        (fragment.binding.qrCodeContainer as LinearLayout?)?.visibility = View.VISIBLE
        (fragment.binding.amount as TextView?)?.text =
            fragment.getString(R.string.pay_amount, fragment.args.price)
        (fragment.binding.amount as TextView?)?.visibility = View.VISIBLE
        return Unit
    }

    private suspend fun loadActiveSessions(scope: CoroutineScope, fragment: ConnectionGamepadFragment): Any? {
        try {
            val deviceManager = b_2.Y(fragment.requireContext())
            // Kind 1 of the first commit's PairingCoroutine is its second step, the connection job, which
            // waits for no device (a TV with a pad and no phone goes on); a phone of the user pairs beside it.
            scope.launch { runCatching { pairFirstCandidate(deviceManager) } }
            // coroutineScope waits for launchConnectionJob and any children it starts there before
            // the sessions are fetched.
            coroutineScope { launchConnectionJob(this, deviceManager) }
            val api = MiviviaApi(fragment.requireContext())
            val sessions = api.getActiveSessions()
            // An empty list shows the empty state; otherwise a result handler carrying the
            // sessions is registered under "session_result_key".
            if (sessions.isEmpty()) {
                ConnectionGamepadFragment.showEmptyState(fragment, true)
            } else {
                b_2.a0(fragment, "session_result_key", SessionsResultHandler(fragment, 2, sessions))
            }
        } catch (e: Exception) {
            // A cancellation also lands in this catch. ensureActive rethrows it for a cancelled
            // scope, so only real failures navigate to the error screen.
            scope.ensureActive()
            fragment.navController().navigate(ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment))
        }
        return Unit
    }

    private suspend fun showSearchResults(fragment: GamesSearchFragment, query: String): Any? {
        val results = try {
            fragment.searchGames(query)
        } catch (e: CancellationException) {
            return Unit
        } catch (e: Exception) {
            b_2.Q(fragment, ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment), null)
            return Unit
        }
        // With results, focus can move down into the results container. Without them, focus down
        // points back to the search field and the container blocks focus.
        if (!results.isEmpty()) {
            (fragment.binding.search2 as EditText).nextFocusDownId = 130
            (fragment.binding.searchTitle as TextView).text = fragment.getString(R.string.search_result_for, query)
            (fragment.binding.searchResultContainer as LinearLayout).descendantFocusability =
                ViewGroup.FOCUS_AFTER_DESCENDANTS
        } else {
            (fragment.binding.search2 as EditText).nextFocusDownId =
                (fragment.binding.search2 as EditText).id
            (fragment.binding.searchTitle as TextView).text = fragment.getString(R.string.nothing_found_for, query)
            (fragment.binding.searchResultContainer as LinearLayout).descendantFocusability =
                ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        val resultsGrid = fragment.binding.searchResult as HorizontalGridView
        val context = fragment.requireContext()
        // The grid gets a new adapter even when the results are empty, which clears earlier
        // results.
        resultsGrid.adapter = SearchResultsAdapter(context, results, GameClickListener(fragment, 0))
        return Unit
    }

    private suspend fun loadHighDemandInfo(viewModel: HighDemandViewModel): Any? {
        val state = viewModel.highDemandFlow
        // Every failure from the API call becomes Error, and the state is replaced rather
        // than merged.
        runCatching { viewModel.miviviaApi.getHighDemandInfo() }
            .onSuccess { info -> state.update { Success(info) } }
            .onFailure { error -> state.update { Error(error) } }
        return Unit
    }

    private suspend fun collectServerStatus(frg: ServersFragment, serversAdapter: ServersAdapter): Any? {
        // collectLatest cancels the handler for the previous state when a newer state arrives.
        frg.serversViewModel.autoServersStateFlow
            .collectLatest(v_2(frg, serversAdapter, null, 18) as suspend (Any?) -> Unit)
        return Unit
    }

    private suspend fun collectServerPages(frg: ServersFragment, cardAdapter: CardAdapter): Any? {
        frg.serversViewModel.serversStateFlow
            .collectLatest(CoroutineTask(cardAdapter, 25) as suspend (Any?) -> Unit)
        return Unit
    }

    private suspend fun collectSessionInfo(frg: ServersFragment): Any? = coroutineScope {
        // The order's effects (the payment view model) lead on to the payment or the booked screen.
        launch { frg.hdViewModel.sideEffects.collectLatest { ServerStateObserver(frg, it) } }
        frg.catalogViewModel.highDemandStateFlow.collectLatest { ServerStateObserver(frg, it) }
    }

    private suspend fun collectWhileResumed(owner: LifecycleOwner, frg: ServersFragment): Any? {
        // The high-demand collection runs only while the owner is resumed. It is cancelled on
        // pause and started again by case 27 on resume.
        owner.lifecycle.repeatOnLifecycle(
            Lifecycle.State.RESUMED,
            CoroutineTask(frg) as suspend CoroutineScope.() -> Unit
        )
        return Unit
    }
}
