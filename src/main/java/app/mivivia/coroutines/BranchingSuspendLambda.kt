/*
 * Packs many small coroutine bodies into one suspend-lambda class. Each instance carries an
 * integer kind, an optional receiver and a payload, and invokeSuspend switches on kind to run the
 * matching body. The runtime calls create with the start value and a completion to get a fresh
 * instance, and invoke chains create and invokeSuspend for direct calls. invokeSuspend is an
 * ordinary function, so no body suspends; each returns its result at once. The suppressions let
 * the file use members whose visibility would otherwise forbid it, and every cast assumes the
 * caller paired each kind with the right receiver and payload types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package app.mivivia.coroutines

import android.content.pm.ActivityInfo
import android.os.Build
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.datastore.migrations.MIGRATE_ALL_KEYS
import androidx.datastore.preferences.core.Preferences
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import androidx.navigation.ActionOnlyNavDirections
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.computeDiff
import com.google.firebase.crashlytics.FirebaseCrashlytics
import stomp.DeviceCommand
import ru.telvolin.design.extensions.setOnSingleClickListener as setThrottledClickListener
import computers.HighDemandFailure
import computers.HighDemandLoading
import computers.ui.HighDemandState
import computers.ui.HighDemandSuccess
import remotedevice.ConnectingAction as ConnectDeviceAction
import app.device2.DeviceCommunicator
import app.device2.PaymentStatus as ConnectionStatus
import devices.DeviceConnection
import devices.DeviceController
import devices.DeviceInitLambda
import devices.DeviceReconnectLambda
import extensions.isAttached
import extensions.navController
import extensions.safeNavigate as navigateSafely
import games.ui.LibraryUpdated
import games.ui.ShowError
import org.greenrobot.eventbus.EventBus
import inputs.LimitedInputsFragment
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ThreadState
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.telvolin.mivivia_tv.phone.data.models.SortingParams
import network.NetworkState
import order.OrderPayCollector
import ru.telvolin.mivivia_tv.HighDemandView
import app.ui.paymentmethods.PaymentLifecycleObserver
import ru.telvolin.mivivia_tv.phone.data.repositories.SortingParamsRepository
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.ui.order.OrderPayFragment
import ru.telvolin.mivivia_tv.phone.ui.auth.LogoutDialog
import ru.telvolin.mivivia_tv.phone.ui.auth.PhoneMiviviaAuthFragment
import ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment
import ru.telvolin.mivivia_tv.phone.ui.payment_methods.PaymentMethodsFragment
import ru.telvolin.mivivia_tv.phone.ui.sessions.SessionsFragment
import ru.telvolin.mivivia_tv.television.games.GamesFragment
import ru.telvolin.mivivia_tv.ui.settings.GamepadModeFragment
import ru.telvolin.mivivia_tv.ui.settings.MiviviaTvStreamNavigationFragment
import ru.telvolin.remoteplay.input.model.ChangeGamepadModeRequest
import ru.telvolin.remoteplay.input.model.GamepadMode
import servers.ServersViewModel
import ui.sessions.host.SessionsClickListener
import ui.sessions.host.sessionsLoadCoroutine
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Suspend lambda that runs one of several coroutine bodies, chosen by [kind].
 */
class BranchingSuspendLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Selects the body in both create and invokeSuspend. Values 0 to 21 have their own branches,
     * and any other value falls into the else branch, which create rebuilds with kind 22.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable because create assigns the start value here after construction. Kinds 2, 4, 12, 13,
     * 19 and 20 instead keep the object captured at construction and never take the start value.
     */
    @JvmField
    var receiver: Any?

    @JvmField
    val payload: Any?

    constructor(receiver: Any?, payload: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        // Used by create for the fixed-receiver kinds, where both captured objects travel into the
        // new instance.
        this.kind = kind
        this.receiver = receiver
        this.payload = payload
    }

    /**
     * Leaves receiver null so that create can fill it with the start value through also.
     */
    constructor(payload: Any?, completion: Continuation<Any?>?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.receiver = null
        this.payload = payload
    }

    /**
     * Same as the payload-only form but takes a Fragment with the completion first; create uses it
     * for kinds 0, 11 and 17.
     */
    constructor(completion: Continuation<Any?>?, fragment: Fragment, kind: Int) : super(2, completion) {
        this.kind = kind
        this.receiver = null
        this.payload = fragment
    }

    /**
     * Always fixes kind to 10, so a Function2 block passed here always gets the dispatcher-waiting
     * body.
     */
    constructor(block: Function2<*, *, *>, completion: Continuation<Any?>?) : super(2, completion) {
        this.kind = 10
        this.receiver = null
        this.payload = block
    }

    /**
     * Lets one template instance start many times: each call builds a new instance with the same
     * kind and payload and the given completion. For example, kind 6 with key set S started on
     * preferences P yields an instance with receiver P, payload S and kind 6. For fixed-receiver
     * kinds the value argument is dropped.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val lambda = when (kind) {
            0 -> BranchingSuspendLambda(continuation, payload as GamepadModeFragment, 0).also { it.receiver = value }
            1 -> BranchingSuspendLambda(payload as LifecycleCoroutineScopeImpl, continuation, 1).also { it.receiver = value }
            2 -> BranchingSuspendLambda(receiver as Callable<*>, payload as CancellableContinuation<*>, continuation, 2)
            3 -> BranchingSuspendLambda(payload as androidx.datastore.core.State<*>, continuation, 3).also { it.receiver = value }
            4 -> BranchingSuspendLambda(
                receiver as PagingDataEvent.Refresh<*>,
                payload as AsyncPagingDataDiffer<*>,
                continuation,
                4,
            )
            5 -> BranchingSuspendLambda(payload as OrderPayFragment, continuation, 5).also { it.receiver = value }
            6 -> BranchingSuspendLambda(payload as Set<*>, continuation, 6).also { it.receiver = value }
            7 -> BranchingSuspendLambda(payload as GamesFragment, continuation, 7).also { it.receiver = value }
            8 -> BranchingSuspendLambda(payload as () -> Any?, continuation, 8).also { it.receiver = value }
            9 -> BranchingSuspendLambda(payload as ServersViewModel, continuation, 9).also { it.receiver = value }
            10 -> BranchingSuspendLambda(payload as Function2<*, *, *>, continuation).also { it.receiver = value }
            11 -> BranchingSuspendLambda(continuation, payload as MiviviaTvStreamNavigationFragment, 11)
                .also { it.receiver = value }
            12 -> BranchingSuspendLambda(receiver as SortingParamsRepository, payload as String, continuation, 12)
            13 -> BranchingSuspendLambda(receiver as SortingParamsRepository, payload as SortingParams, continuation, 13)
            14 -> BranchingSuspendLambda(payload as LogoutDialog, continuation, 14).also { it.receiver = value }
            15 -> BranchingSuspendLambda(payload as PhoneMiviviaAuthFragment, continuation, 15).also { it.receiver = value }
            16 -> BranchingSuspendLambda(payload as PhoneComputersFragment, continuation, 16).also { it.receiver = value }
            17 -> BranchingSuspendLambda(continuation, payload as LimitedInputsFragment, 17).also { it.receiver = value }
            18 -> BranchingSuspendLambda(payload as DeviceConnection, continuation, 18).also { it.receiver = value }
            19 -> BranchingSuspendLambda(receiver as DeviceController, payload as DeviceCommand, continuation, 19)
            20 -> BranchingSuspendLambda(receiver as DeviceController, payload as String, continuation, 20)
            21 -> BranchingSuspendLambda(payload as PaymentMethodsFragment, continuation, 21).also { it.receiver = value }
            else -> BranchingSuspendLambda(payload as SessionsFragment, continuation, 22).also { it.receiver = value }
        }
        // Every branch yields a BranchingSuspendLambda, which is itself a continuation, so only
        // the type parameter changes here.
        return lambda as Continuation<Unit>
    }

    /**
     * On the direct-call path p2 must be the completion. The fresh instance runs its body once
     * with a successful Unit result, so its value or thrown exception goes straight back to the
     * caller.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? =
        (create(p1, p2 as Continuation<*>) as BranchingSuspendLambda).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed result is rethrown here, so it reaches the completion and no body runs.
        result.getOrThrow()
        return when (kind) {
            0 -> {
                val fragment = payload as GamepadModeFragment
                // Nothing is posted unless the fragment is attached and its mode is set.
                if (fragment.isAttached()) {
                    val settings = fragment.mode
                    if (settings != null) {
                        // Any mode other than DUALSHOCK is sent as XBOX.
                        val mode = if (settings == GamepadMode.DUALSHOCK) GamepadMode.DUALSHOCK else GamepadMode.XBOX
                        EventBus.getDefault().post(ChangeGamepadModeRequest(mode))
                    }
                }
                Unit
            }
            1 -> {
                val scope = receiver as CoroutineScope
                val lifecycleScope = payload as LifecycleCoroutineScopeImpl
                val lifecycle = lifecycleScope.lifecycle
                // Lifecycle states are ordered with DESTROYED below INITIALIZED. A live lifecycle
                // gets the scope registered as its observer, while a destroyed one cancels the
                // scope's job so its work stops at once.
                if (lifecycle.currentState >= Lifecycle.State.INITIALIZED) {
                    lifecycle.addObserver(lifecycleScope)
                } else {
                    scope.coroutineContext[Job]?.cancel(null)
                }
                Unit
            }
            2 -> {
                val continuation = payload as CancellableContinuation<Any?>
                try {
                    // Bridges a blocking Callable into a waiting continuation: its return value
                    // resumes it, and any throwable resumes it with that error instead.
                    continuation.resume((receiver as Callable<*>).call())
                } catch (e: Throwable) {
                    continuation.resumeWithException(e)
                }
                Unit
            }
            3 -> {
                val state = receiver as androidx.datastore.core.State<*>
                // True only when the current state is Data and its version is not newer than the
                // payload state's version. Versions 3 against 3 give true, 3 against 2 give false,
                // and any non-Data state gives false.
                state is androidx.datastore.core.Data<*> && state.version <= (payload as androidx.datastore.core.State<*>).version
            }
            4 -> {
                val event = receiver as PagingDataEvent.Refresh<Any>
                val differ = payload as AsyncPagingDataDiffer<Any>
                // The diff between the refresh event's previous and new lists, computed with the
                // differ's own callback, is this body's result.
                event.previousList.computeDiff(event.newList, differ.diffCallback)
            }
            5 -> {
                val scope = receiver as CoroutineScope
                val fragment = payload as OrderPayFragment
                // Two collectors start as concurrent children of the same scope, differing only in
                // their last argument.
                scope.launch(block = OrderPayCollector(fragment, null, 0) as suspend CoroutineScope.() -> Unit)
                scope.launch(block = OrderPayCollector(fragment, null, 1) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            6 -> {
                // Only key names are compared, so value types play no part.
                val allKeyNames = (receiver as Preferences).asMap().keys.map { it.name }
                val keysToMigrate = payload as Set<String>
                // The marker set is compared by identity, and meeting it always answers true.
                // Otherwise the answer is true if any requested key is absent. With stored keys
                // {a, b}, requesting {a, c} gives true and requesting {a} gives false.
                if (keysToMigrate !== MIGRATE_ALL_KEYS) {
                    keysToMigrate.any { it !in allKeyNames }
                } else {
                    true
                }
            }
            7 -> {
                val fragment = payload as GamesFragment
                // Both outcomes go through the view model. The game list arrives as
                // LibraryUpdated, and any throwable, including one from requireContext on a
                // detached fragment, arrives as ShowError.
                runCatching {
                    val context = fragment.requireContext()
                    fragment.loadGames(context)
                }.onSuccess { games ->
                    fragment.viewModel.handle(LibraryUpdated(games))
                }.onFailure { error ->
                    fragment.viewModel.handle(ShowError(error))
                }
                Unit
            }
            8 -> {
                // Runs the blocking block so that cancelling the parent job interrupts this thread.
                val context = (receiver as CoroutineScope).coroutineContext
                val block = payload as () -> Any?
                try {
                    val threadState = ThreadState()
                    // setup ties this thread to the job so that cancelling it interrupts the
                    // thread. clearInterrupt runs in finally even when the block throws, so the
                    // interrupt flag is not left set for later work on the thread.
                    threadState.setup(context.job)
                    try {
                        block()
                    } finally {
                        threadState.clearInterrupt()
                    }
                } catch (e: InterruptedException) {
                    // The interrupt is kept as the cause, so callers still see where the wait was
                    // broken.
                    throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
                }
            }
            9 -> {
                (payload as ServersViewModel).showServers(receiver as PagingData<servers.ServerUI>)
                Unit
            }
            10 -> {
                // Runs the block on the caller's dispatcher and waits for it, retrying when the wait is interrupted.
                val interceptor = (receiver as CoroutineScope).coroutineContext[ContinuationInterceptor]!!
                val deferred = CompletableDeferred<Any?>()
                val block = payload as suspend CoroutineScope.() -> Any?
                GlobalScope.launch(interceptor, CoroutineStart.UNDISPATCHED) {
                    try {
                        deferred.complete(block())
                    } catch (e: Throwable) {
                        deferred.completeExceptionally(e)
                    }
                }
                // The loop only repeats after an interrupt. If the deferred finished meanwhile,
                // the loop exits and getCompleted returns its value or rethrows its exception.
                while (!deferred.isCompleted) {
                    try {
                        return runBlocking(interceptor) { deferred.await() }
                    } catch (e: InterruptedException) {
                        // interrupted while waiting; try again
                    }
                }
                deferred.getCompleted()
            }
            11 -> {
                (payload as MiviviaTvStreamNavigationFragment).navigateSafely(
                    ActionOnlyNavDirections(R.id.action_miviviaTvStreamNavigationFragment_to_streamSettingsHomeFragment),
                    null,
                )
                // Navigation uses the safe helper with no arguments and yields Unit.
                Unit
            }
            12 -> {
                val dao = (receiver as SortingParamsRepository).sortingParamsDao
                val key = payload as String
                // Get-or-create: a missing record is built from the key alone and stored before
                // being returned, so a later call with the same key finds it.
                var record = dao.get(key)
                if (record == null) {
                    record = SortingParams(key)
                    dao.insert(record)
                }
                record
            }
            13 -> {
                (receiver as SortingParamsRepository).sortingParamsDao.insert(payload as SortingParams)
                Unit
            }
            14 -> {
                // Starts as null so that a missing authApi also ends in false.
                var loggedOut: Boolean? = null
                try {
                    val auth = (payload as LogoutDialog).authApi
                    if (auth != null) {
                        loggedOut = auth.logout()
                    }
                } catch (e: CancellationException) {
                    // Cancellation is turned into a false result here rather than rethrown.
                    loggedOut = false
                } catch (e: Exception) {
                    // Other exceptions are logged, then recorded with Crashlytics as a new
                    // Throwable that carries the trace text, tagged with a location key.
                    val trace = e.stackTraceToString()
                    Log.e("APP#CLOUD#GAMING#LOGS", CoroutineScope::class.java.simpleName + "# -> " + trace)
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    crashlytics.setCustomKey("Location", CoroutineScope::class.java.simpleName)
                    crashlytics.setCustomKey("SecondTag", "")
                    crashlytics.recordException(Throwable(trace))
                    loggedOut = false
                }
                // True only when logout ran and returned true; a null API, cancellation or any
                // exception all give false.
                loggedOut == true
            }
            15 -> {
                val fragment = payload as PhoneMiviviaAuthFragment
                runCatching {
                    // Navigation failures are only logged, so the coroutine completes normally
                    // either way.
                    fragment.navController().navigate(ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment))
                }.onFailure { error ->
                    Log.e("PhoneMiviviaAuthFragment", error.stackTraceToString())
                }
                Unit
            }
            16 -> {
                val fragment = payload as PhoneComputersFragment
                val state = receiver as HighDemandState
                // Loading and failure states leave the view untouched, and nothing here hides it
                // again.
                when (state) {
                    is HighDemandLoading, is HighDemandFailure -> Unit
                    is HighDemandSuccess -> {
                        val info = state.highDemandInfo
                        // The two checks are independent: remaining time above zero shows the
                        // banner, and busy load above 80 switches its style. A load of 80.0 keeps
                        // the normal style, while 80.5 shows the very-high-demand one.
                        if (info.secondsUntilFinish > 0.0f) {
                            val highDemand: View = fragment.binding.highDemand
                            highDemand.visibility = View.VISIBLE
                        }
                        if (info.percentBusy > 80.0f) {
                            (fragment.binding.highDemand as HighDemandView).showVeryHighDemand()
                        }
                    }
                }
                Unit
            }
            17 -> {
                val fragment = payload as LimitedInputsFragment
                // Caps both inputs at three characters. Assigning a new array replaces any filters
                // set earlier.
                fragment.binding.firstInput.editText.filters = arrayOf(InputFilter.LengthFilter(3))
                fragment.binding.secondInput.editText.filters = arrayOf(InputFilter.LengthFilter(3))
                Unit
            }
            18 -> {
                val connection = payload as DeviceConnection
                val scope = connection.scope
                val disconnected = connection.disconnected
                val state = (receiver as NetworkState).state
                // A connected state clears the disconnected flag and starts init. A no-internet or
                // disconnected state starts a reconnect only while the flag is false, and any
                // other state is ignored.
                if (state == "connected_state") {
                    val message = "Init deviceId=" + connection.deviceId
                    Log.d("APP#CLOUD#GAMING#LOGS", DeviceConnection::class.java.simpleName + "# -> " + message)
                    disconnected.set(false)
                    scope.launch(block = DeviceInitLambda(connection, null, 1) as suspend CoroutineScope.() -> Unit)
                } else if ((state == "connected_without_internet" || state == "disconnected_state") &&
                    !disconnected.get()
                ) {
                    scope.launch(block = DeviceReconnectLambda(connection, null, 13) as suspend CoroutineScope.() -> Unit)
                }
                Unit
            }
            19 -> {
                val controller = receiver as DeviceController
                val command = payload as DeviceCommand
                try {
                    // Exceptions from a frame are logged, not rethrown, so one bad frame does not
                    // fail the coroutine. Errors are not caught and still propagate.
                    controller.onFrame(command)
                } catch (e: Exception) {
                    Log.e(
                        "APP#CLOUD#GAMING#LOGS",
                        "\n === Checked Exception === \n" + e.stackTraceToString() +
                            "======================================================== ",
                    )
                }
                Unit
            }
            20 -> {
                val controller = receiver as DeviceController
                val connection = DeviceCommunicator(controller)
                // Each send gets a new random id. The payload string goes out with the Connecting
                // status and a connect-action payload built by the controller's factory.
                val messageId = UUID.randomUUID().toString()
                connection.sendIfPresent(
                    messageId,
                    payload as String,
                    ConnectionStatus.Connecting,
                    controller.payloadFactory.deviceActionPayload(ConnectDeviceAction),
                )
                Unit
            }
            21 -> {
                val url = receiver as String?
                if (url != null) {
                    val fragment = payload as PaymentMethodsFragment
                    val dialog = fragment.addCardDialog!!
                    dialog.lifecycle.addObserver(PaymentLifecycleObserver(dialog, fragment, url, 2))
                }
                Unit
            }
            else -> {
                val scope = receiver as CoroutineScope
                val fragment = payload as SessionsFragment
                // Session loading runs as a child of the receiver scope, so it stops when that
                // scope is cancelled.
                scope.launch { fragment.sessionsLoadCoroutine() }
                val activity = fragment.activity
                if (activity != null) {
                    // Forces portrait mode, lets the screen turn off again and shows both system
                    // bars.
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    val window = activity.window
                    if (window != null) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                        // On API 30 and above the bars are shown through the insets controller;
                        // older versions clear the fullscreen flag instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val insetsController = window.insetsController
                            if (insetsController != null) {
                                insetsController.show(WindowInsets.Type.statusBars())
                                insetsController.show(WindowInsets.Type.navigationBars())
                            }
                        } else {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                        }
                    }
                }
                // Both buttons share one listener class, told apart by its second argument. Only
                // the refresh button gets the throttled click listener.
                fragment.binding.backButton.setOnClickListener(SessionsClickListener(fragment, 2))
                val refreshButton = fragment.binding.refreshButton
                refreshButton.setThrottledClickListener(SessionsClickListener(fragment, 3))
                Unit
            }
        }
    }
}
