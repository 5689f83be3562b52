/*
 * Runs fifteen coroutine bodies, numbered 0 to 14, from one SuspendLambda. The bodies cover
 * mutex-guarded blocks, a lifecycle-gated block, a Room transaction, table-invalidation and state
 * flows, a channel-to-flow bridge, shared-flow start strategies, an HTTPS JSON fetch, and several
 * session and device shutdown sequences. A constructor stores the captured values in the generic
 * fields, and invoke calls create, which copies those values into a fresh instance, adds the
 * invoke argument and runs invokeSuspend on that copy. invokeSuspend switches first on the variant
 * and then on the resume label, and it saves what it needs in the fields before each suspending
 * call. Variant 13 is handed to f, and variant 10 builds variant 9 instances to handle its sharing
 * commands.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package androidx.lifecycle

import android.support.v4.media.session.b_2
import android.util.Log
import androidx.room.RoomDatabase
import androidx.room.TransactionElement as d1_2
import androidx.room.k1_2
import androidx.room.r1_2
import callbacks.Callback
import communication.ClearCallbacks
import app.device2.ConnectionError
import communication.DeviceController
import communication.DeviceRegistry
import communication.NotifyDeviceTask
import communication.SessionCloser
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.Serializable
import java.math.BigDecimal
import javax.net.ssl.HttpsURLConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import network.JsonRequest
import io.reactivex.Completable
import io.reactivex.internal.observers.CallbackCompletableObserver
import org.json.JSONObject
import reporting.ErrorReporter
import ru.telvolin.mivivia.api.model.BestServersResponse
import ru.telvolin.mivivia.api.model.MiviviaSession
import ru.telvolin.mivivia.api.model.MiviviaSessionFinishResult
import ru.telvolin.mivivia_tv.common.communication.models.DevicePayload
import ru.telvolin.mivivia_tv.television.ActiveSessionFragment
import ru.telvolin.mivivia_tv.ui.GameModel
import servers.AutoServerType
import servers.GameViewModel
import servers.ServerAutoUI
import servers.ServersError
import servers.ServersLoaded
import storage.MappingCollector
import storage.SnapshotUpdate
import storage.StateHolder
import storage.StateMapper
import storage.StoreOwner
import tasks.BlockRunner
import tracking.TrackerRefresh

/** The marker of a shared flow started without an initial value (variant 9). */
private val NO_VALUE = Any()

/**
 * Several coroutine bodies sharing one class; [v] selects the body that runs,
 * [w] is the resume point and [x], [y], [z], [A] hold captured values and state.
 */
class k0 : SuspendLambda, Function2<Any?, Any?, Any?> {
    // Resume label. It is 0 on every fresh instance, and each body sets it just before a
    // suspending call so the next invokeSuspend enters the matching branch. A label that a body
    // does not expect throws IllegalStateException.
    @JvmField
    var w = 0

    // Set once by every constructor and never changed. Both create and invokeSuspend switch on it,
    // and any value their explicit cases do not list goes to the variant 14 (session closer)
    // branch.
    @JvmField
    val v: Int

    // The first captured object in most variants, for example the block (0), lifecycle (1),
    // continuation (2), table ids (3), upstream flow (4), store owner (5), fragment (7), game (8),
    // shared flow (9, 10), success callback (11), message (12), or device (13). In variants 6 and
    // 14 it receives the invoke argument, a scope, and variant 6 later reuses it for the producer
    // job.
    @JvmField
    var z: Any? = null

    // The second captured object, for example the mutex (0), state (1), transaction block (2),
    // table names (3), mapper (4), collector (6), session id (7), region (8), initial value (9,
    // 10), error callback (11), callback (12) or session closer (14). Variants 5 and 13 also park
    // their locked mutex here across the lock suspension.
    @JvmField
    var A: Any? = null

    // Holds the block (1), database (2), tracker (3), producer block (6), view model (8), upstream
    // flow (9, 10), headers (11) or client (12). In variants 4, 5, 7, 13 it receives the invoke
    // argument. Some bodies reuse it as scratch across a suspension and clear it before the final
    // call, so nothing extra stays referenced.
    @JvmField
    var x: Any? = null

    // Holds the invoke argument in variants 1, 2, 3, 8, 9 and 12, the sharing strategy in variant
    // 10 and the request in variant 11. Bodies also use it to carry the mutex, iterator, Ref
    // holder, saved outcome or finish result across a suspension.
    @JvmField
    var y: Any? = null

    // Variant 1 captures the lifecycle in z, the minimum state in A and the block in x.
    constructor(
        lifecycle: Lifecycle,
        state: Lifecycle.State,
        block: Function2<Any?, Any?, Any?>,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        v = 1
        z = lifecycle
        A = state
        x = block
    }

    // Variant 9 is built once by variant 10 as the action for collectLatest. Each command then
    // reaches a fresh copy through invoke, with the command stored in y.
    constructor(
        upstream: Flow<Any?>,
        shared: MutableSharedFlow<Any?>,
        initialValue: Any?,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        v = 9
        x = upstream
        z = shared
        A = initialValue
    }

    // Variant 6 captures the downstream collector in A and the producer block in x. The scope
    // arrives later as the invoke argument.
    constructor(
        collector: FlowCollector<Any?>,
        block: Function2<Any?, Any?, Any?>,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        v = 6
        A = collector
        x = block
    }

    // Variant 10 captures the start strategy, the upstream flow, the shared flow and the initial
    // value, which may be NO_VALUE. create passes no invoke argument on to it.
    constructor(
        started: SharingStarted,
        upstream: Flow<Any?>,
        shared: MutableSharedFlow<Any?>,
        initialValue: Any?,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        v = 10
        y = started
        x = upstream
        z = shared
        A = initialValue
    }

    // create uses this for variants 4 and 7, which later read A as a StateMapper or as the session
    // id string.
    constructor(
        first: Any?,
        second: Serializable,
        completion: Continuation<Any?>?,
        variant: Int
    ) : super(2, completion) {
        v = variant
        z = first
        A = second
    }

    // create uses this for variants 2, 3, 8 and 12, which store three captured values in x, z and
    // A.
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        completion: Continuation<Any?>?,
        variant: Int
    ) : super(2, completion) {
        v = variant
        x = first
        z = second
        A = third
    }

    // create uses this for variants 5 and 13. Both keep their single target in z and receive the
    // invoke argument in x.
    constructor(target: Any?, completion: Continuation<Any?>?, variant: Int) : super(2, completion) {
        v = variant
        z = target
    }

    // Variant 0 captures the mutex in A and the block to run under it in z.
    constructor(
        mutex: Mutex,
        block: Function2<Any?, Any?, Any?>,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        v = 0
        A = mutex
        z = block
    }

    // Variant 11 captures the request, the extra headers and the two callbacks. Both callbacks are
    // suspend functions that the body calls on this coroutine.
    constructor(
        request: JsonRequest,
        headers: Map<String, String>,
        onSuccess: suspend (JSONObject) -> Unit,
        onError: suspend (String) -> Unit,
        completion: Continuation<Any?>?
    ) : super(2, completion) {
        v = 11
        y = request
        x = headers
        z = onSuccess
        A = onError
    }

    // Variant 14 captures only the session closer. The scope comes from the invoke argument into
    // z.
    constructor(closer: SessionCloser, completion: Continuation<Any?>?) : super(2, completion) {
        v = 14
        A = closer
    }

    // Builds the instance that actually runs. The captured fields are copied by variant, and the
    // invoke argument goes into whichever field that variant's body reads it from. Variants 0, 10
    // and 11 drop the argument.
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        return when (v) {
            0 -> k0(A as Mutex, z as Function2<Any?, Any?, Any?>, continuation)
            1 -> k0(z as Lifecycle, A as Lifecycle.State, x as Function2<Any?, Any?, Any?>, continuation).also { it.y = value }
            2 -> k0(x, z, A, continuation, 2).also { it.y = value }
            3 -> k0(x, z, A, continuation, 3).also { it.y = value }
            4 -> k0(z, A as Serializable, continuation, 4).also { it.x = value }
            5 -> k0(z, continuation, 5).also { it.x = value }
            6 -> k0(A as FlowCollector<Any?>, x as Function2<Any?, Any?, Any?>, continuation).also { it.z = value }
            7 -> k0(z, A as Serializable, continuation, 7).also { it.x = value }
            8 -> k0(x, z, A, continuation, 8).also { it.y = value }
            9 -> k0(x as Flow<Any?>, z as MutableSharedFlow<Any?>, A, continuation).also { it.y = value }
            10 -> k0(y as SharingStarted, x as Flow<Any?>, z as MutableSharedFlow<Any?>, A, continuation)
            11 -> k0(
                y as JsonRequest,
                x as Map<String, String>,
                z as suspend (JSONObject) -> Unit,
                A as suspend (String) -> Unit,
                continuation
            )
            12 -> k0(x, z, A, continuation, 12).also { it.y = value }
            13 -> k0(z, continuation, 13).also { it.x = value }
            else -> k0(A as SessionCloser, continuation).also { it.z = value }
        } as Continuation<Unit>
    }

    // Every call goes through create, so the object holding the captured values is never run
    // itself and can be invoked any number of times. An example is the single variant 9 template
    // that collectLatest calls once per command.
    override fun invoke(value: Any?, completion: Any?): Any? {
        val lambda = create(value, completion as Continuation<*>) as k0
        return when (v) {
            // For variant 3, invokeSuspend either throws or returns the suspended marker, so
            // invoke returns the marker without passing on that result.
            3 -> {
                lambda.invokeSuspend(Result.success(Unit))
                COROUTINE_SUSPENDED
            }
            else -> lambda.invokeSuspend(Result.success(Unit))
        }
    }

    // Body of variant 13. It locks the device's mutex, marks the device busy and starts the
    // disconnect through an RxJava Completable. Label 0 is the start and label 1 is the resume
    // after the lock.
    private fun f(result: Result<Any?>): Any? {
        // Runs a suspending call with this coroutine as its continuation.
        fun suspendCall(block: suspend () -> Any?): Any? = block.startCoroutineUninterceptedOrReturn(this)

        // The invoke argument, which create placed in x. It is read on every entry, so it is
        // written back before the lock suspends.
        val scope = this.x as CoroutineScope
        val device: DeviceController
        val mutex: Mutex
        when (w) {
            0 -> {
                result.getOrThrow()
                device = z as DeviceController
                mutex = device.mutex
                // These three values are needed after the lock resumes, so they are saved in the
                // fields before the label moves to 1.
                this.x = scope
                A = mutex
                this.y = device
                w = 1
                if (suspendCall { mutex.lock() } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                device = this.y as DeviceController
                mutex = A as Mutex
                result.getOrThrow()
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The finally block releases the mutex on every path, including an error thrown while
        // setting up the subscription.
        try {
            // busy is set before the close starts and is reset here on a synchronous failure or
            // when there is no connection to close.
            // Any later reset is left to the completion callbacks.
            device.busy.set(true)
            try {
                val client = device.connection
                if (client != null) {
                    // Completable.fromAction runs the disconnect when it is subscribed, on the
                    // thread that subscribes. With no scheduler applied, that means inside
                    // subscribe() while the mutex is still held.
                    val completion = Completable.fromAction { client.disconnect() }
                    val onComplete = Callback(5, device)
                    val listener = ClearCallbacks(scope, device)
                    val onError = Callback(6, listener)
                    // RxJava's CallbackCompletableObserver takes the error consumer first and the
                    // completion action second. The ClearCallbacks listener is therefore reached
                    // only through the error path.
                    val observer = CallbackCompletableObserver(onError, onComplete)
                    completion.subscribe(observer)
                    // The observer is kept in the device's disposables, where it stays referenced
                    // with the device's other subscriptions.
                    device.disposables.add(observer)
                } else {
                    device.busy.set(false)
                }
            } catch (e: Exception) {
                // An exception without a message is reported with the fixed fallback text.
                device.errors.post(ConnectionError(e.message ?: "Failed to clear connection"))
                device.busy.set(false)
            }
        } finally {
            mutex.unlock()
        }
        return Unit
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Runs a suspending call with this coroutine as its continuation.
        fun suspendCall(block: suspend () -> Any?): Any? = block.startCoroutineUninterceptedOrReturn(this)

        when (v) {
            // Variant 0 runs the block under the mutex. Label 0 locks, label 1 runs the block and
            // label 2 handles its completion. The mutex is released exactly once, either after
            // success at the end or in one of the catch blocks that rethrow.
            0 -> {
                val mutex: Mutex
                // Label 2 is the resume after the block. A failure delivered here still has to
                // unlock before it propagates.
                if (w == 2) {
                    mutex = this.y as Mutex
                    try {
                        result.getOrThrow()
                    } catch (e: Throwable) {
                        mutex.unlock()
                        throw e
                    }
                } else {
                    val block: Function2<Any?, Any?, Any?>
                    if (w == 1) {
                        block = this.x as Function2<Any?, Any?, Any?>
                        mutex = this.y as Mutex
                        result.getOrThrow()
                    } else if (w == 0) {
                        result.getOrThrow()
                        mutex = A as Mutex
                        block = z as Function2<Any?, Any?, Any?>
                        this.y = mutex
                        this.x = block
                        w = 1
                        // The mutex and block are saved first because a suspended lock resumes at
                        // label 1, which reads them back from y and x.
                        if (suspendCall { mutex.lock() } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    try {
                        // Runs the block inside coroutineScope, so the unlock below waits for any
                        // child coroutines the block starts.
                        val runner = BlockRunner(block, null, 2) as suspend CoroutineScope.() -> Any?
                        this.y = mutex
                        // The block is no longer needed after this call, so x is cleared and only
                        // the mutex is kept for the unlock.
                        this.x = null
                        w = 2
                        if (suspendCall { coroutineScope(runner) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    } catch (e: Throwable) {
                        mutex.unlock()
                        throw e
                    }
                }
                mutex.unlock()
                return Unit
            }
            // Variant 1 runs the block while the lifecycle is at least the state (on
            // Dispatchers.Main.immediate, which avoids a redispatch when the caller is already on
            // the main thread).
            1 -> {
                // Label 0 starts the lifecycle wait and label 1 only checks the result. Any value
                // the block returns is dropped in favour of Unit.
                when (w) {
                    0 -> {
                        result.getOrThrow()
                        val block = this.x as suspend CoroutineScope.() -> Any?
                        w = 1
                        if (suspendCall {
                                (z as Lifecycle).whenStateAtLeast(A as Lifecycle.State, block)
                            } === COROUTINE_SUSPENDED
                        ) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Variant 2 runs the transaction block in a context built from the caller's
            // dispatcher, then hands its result to an outer CancellableContinuation. The invoke
            // argument in y is the scope whose dispatcher is reused.
            2 -> {
                val continuation: CancellableContinuation<Any?>
                val value: Any?
                when (w) {
                    0 -> {
                        result.getOrThrow()
                        // The scope's context must contain a ContinuationInterceptor, or the
                        // non-null assertion throws before any transaction context is built.
                        val dispatcher = (this.y as CoroutineScope).coroutineContext[ContinuationInterceptor]!!
                        val database = this.x as RoomDatabase
                        val transactionElement = d1_2(dispatcher)
                        // The thread-local element carries this transaction's context, so nested
                        // calls can recognise the transaction that is already running.
                        val threadLocalElement = database.suspendingTransactionContext
                            .asContextElement(dispatcher + transactionElement)
                        // The combined context keeps the caller's dispatcher, marks the
                        // transaction, and installs the thread-local value for as long as the
                        // block runs.
                        val context = dispatcher + transactionElement + threadLocalElement
                        // The continuation is saved in y so that a suspended withContext can
                        // resume at label 1 and still reach it.
                        continuation = z as CancellableContinuation<Any?>
                        val transaction = A as suspend CoroutineScope.() -> Any?
                        this.y = continuation
                        w = 1
                        value = suspendCall { withContext(context, transaction) }
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        continuation = this.y as CancellableContinuation<Any?>
                        value = result.getOrThrow()
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Only success reaches the outer continuation here. A failure from withContext is
                // thrown, either directly or through getOrThrow at label 1, and ends this
                // coroutine instead.
                continuation.resumeWith(Result.success(value))
                return Unit
            }
            // Variant 3 watches a set of tables and forwards to the collector in y. Labels 0 to 2
            // cover the optional refresh and label 3 is the long-running observer call.
            // tracker.h.d(tableIds) runs whenever the observer stage fails or ends.
            3 -> {
                val tableIds = z as IntArray
                val tracker = this.x as r1_2
                when (w) {
                    0, 1, 2 -> {}
                    // Resuming at label 3 can only end in an exception, because a normal return is
                    // turned into KotlinNothingValueException. Both cases run the cleanup call and
                    // rethrow.
                    3 -> try {
                        result.getOrThrow()
                        throw KotlinNothingValueException()
                    } catch (e: Throwable) {
                        tracker.h.d(tableIds)
                        throw e
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val collector = this.y as FlowCollector<Any?>
                if (w == 2) {
                    result.getOrThrow()
                } else {
                    var context: Any? = null
                    var needsRefresh = true
                    if (w == 1) {
                        context = result.getOrThrow()
                    } else {
                        result.getOrThrow()
                        // The refresh runs only when tracker.h.c returns true for these ids.
                        // Otherwise the body goes straight to registering the observer.
                        if (tracker.h.c(tableIds)) {
                            val database = tracker.a
                            this.y = collector
                            w = 1
                            // The collector is saved before suspending, because label 1 resumes
                            // with the query context as its result and needs the collector again.
                            context = suspendCall { database.getQueryContext() }
                            if (context === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            needsRefresh = false
                        }
                    }
                    if (needsRefresh) {
                        val refreshContext = context as CoroutineContext
                        val refresh = TrackerRefresh(tracker, null, 2) as suspend CoroutineScope.() -> Any?
                        this.y = collector
                        w = 2
                        // Label 2 resumes after the refresh, and its only job there is to check
                        // the result before registering the observer.
                        if (suspendCall { withContext(refreshContext, refresh) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                }
                try {
                    // The observer gets a fresh empty Ref holder, the collector, the table names
                    // from A and the table ids.
                    val previous = Ref.ObjectRef<Any?>()
                    val invalidations = tracker.i
                    val observer = k1_2(previous, collector, A as Array<String>, tableIds, 0)
                    // Label 3 is set before the call, so any later resumption goes to the cleanup
                    // branch. The call's own return value is not examined.
                    this.y = null
                    w = 3
                    suspendCall { invalidations.t(observer) }
                    return COROUTINE_SUSPENDED
                } catch (e: Throwable) {
                    tracker.h.d(tableIds)
                    throw e
                }
            }
            // Variant 4 emits null to the collector first, then collects the upstream flow through
            // a MappingCollector. Label 1 resumes after the first emit and label 2 after the
            // upstream collection.
            4 -> {
                val previous: Ref.ObjectRef<Any?>
                val collector: FlowCollector<Any?>
                when (w) {
                    0 -> {
                        result.getOrThrow()
                        collector = this.x as FlowCollector<Any?>
                        previous = Ref.ObjectRef()
                        // The shared holder starts at null, the same value just sent downstream,
                        // and it is handed to MappingCollector together with the mapper from A.
                        previous.element = null
                        this.x = collector
                        this.y = previous
                        w = 1
                        if (suspendCall { collector.emit(null) } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        previous = this.y as Ref.ObjectRef<Any?>
                        collector = this.x as FlowCollector<Any?>
                        result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val upstream = z as Flow<Any?>
                val updates = MappingCollector(previous, A as StateMapper, collector)
                // These fields are cleared before the final suspension so the finished coroutine
                // keeps no references to the collector or holder.
                this.x = null
                this.y = null
                w = 2
                if (suspendCall { upstream.collect(updates) } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            // Variant 5 reads the cache's current snapshot under the holder's mutex and emits it
            // as a SnapshotUpdate. Label 1 resumes after the lock and label 2 after the emit.
            5 -> {
                val collector: FlowCollector<Any?>
                val mutex: Mutex
                val holder: StateHolder
                when (w) {
                    0 -> {
                        result.getOrThrow()
                        collector = this.x as FlowCollector<Any?>
                        holder = (z as StoreOwner).holder
                        mutex = holder.mutex
                        this.x = holder
                        A = mutex
                        this.y = collector
                        w = 1
                        if (suspendCall { mutex.lock() } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        collector = this.y as FlowCollector<Any?>
                        mutex = A as Mutex
                        holder = this.x as StateHolder
                        result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The mutex is released before emitting, so it is not held while the collector
                // runs. The finally block also releases it if current() throws.
                val snapshot = try {
                    holder.source.cache.current()
                } finally {
                    mutex.unlock()
                }
                val update = SnapshotUpdate(snapshot, null)
                this.x = null
                A = null
                this.y = null
                w = 2
                if (suspendCall { collector.emit(update) } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            // Variant 6 bridges a channel into a flow. It launches the producer in the scope given
            // to invoke, takes items from the channel one by one, and emits each to the collector
            // in A. The producer job is cancelled when the channel reports no more items.
            6 -> {
                val job: Job
                val iterator: kotlinx.coroutines.channels.ChannelIterator<Any?>
                var hasNext: Any?
                when (w) {
                    0 -> {
                        result.getOrThrow()
                        val scope = z as CoroutineScope
                        // A rendezvous channel has no buffer, so each send waits until this loop
                        // takes the item.
                        val channel = Channel<Any?>(Channel.RENDEZVOUS)
                        val producer = BlockRunner(channel, this.x as Function2<Any?, Any?, Any?>, null)
                        job = scope.launch(block = producer as suspend CoroutineScope.() -> Unit)
                        iterator = channel.iterator()
                        // The scope is no longer needed once the job is launched, so z now holds
                        // the job for the cancel at the end.
                        z = job
                        this.y = iterator
                        w = 1
                        hasNext = suspendCall { iterator.hasNext() }
                        if (hasNext === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> {
                        iterator = this.y as kotlinx.coroutines.channels.ChannelIterator<Any?>
                        job = z as Job
                        hasNext = result.getOrThrow()
                    }
                    // Label 2 resumes after an emit. It goes back to waiting on hasNext with label
                    // 1, so labels alternate 1, 2, 1, 2 for as long as items arrive.
                    2 -> {
                        iterator = this.y as kotlinx.coroutines.channels.ChannelIterator<Any?>
                        job = z as Job
                        result.getOrThrow()
                        z = job
                        this.y = iterator
                        w = 1
                        hasNext = suspendCall { iterator.hasNext() }
                        if (hasNext === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                while (true) {
                    // hasNext returns false once the channel is closed normally. The producer job
                    // is cancelled before the coroutine returns Unit.
                    if (!(hasNext as Boolean)) {
                        job.cancel(null)
                        return Unit
                    }
                    val item = iterator.next()
                    val collector = A as FlowCollector<Any?>
                    z = job
                    this.y = iterator
                    w = 2
                    if (suspendCall { collector.emit(item) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                    z = job
                    this.y = iterator
                    w = 1
                    hasNext = suspendCall { iterator.hasNext() }
                    if (hasNext === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
            }
            // Variant 7 finishes the fragment's session and returns the outcome as a Result. Label
            // 0 calls finishSession, label 1 receives its answer and label 2 resumes after
            // createPaymentOrder. The scope from invoke is in x and the session id is in A.
            7 -> {
                val fragment = z as ActiveSessionFragment
                val scope = this.x as CoroutineScope
                val outcome: Result<MiviviaSessionFinishResult>
                if (w == 2) {
                    outcome = this.y as Result<MiviviaSessionFinishResult>
                    result.getOrThrow()
                } else {
                    if (w != 0 && w != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    if (w == 0) {
                        result.getOrThrow()
                    }
                    // A failure from finishSession, whether thrown synchronously or delivered on
                    // resume, is captured as Result.failure instead of propagating.
                    outcome = try {
                        val response = if (w == 1) {
                            result.getOrThrow()
                        } else {
                            val sessionId = A as String
                            val api = fragment.miviviaApi
                            this.x = scope
                            this.y = null
                            w = 1
                            val value = suspendCall { api.finishSession(sessionId) }
                            if (value === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            value
                        }
                        Result.success(response as MiviviaSessionFinishResult)
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                    // On success the scope is cancelled first, then one branch runs. A false ok
                    // shows an error, a connected gamepad leads to a payment order, and otherwise
                    // sendSessionResult is launched in the view's lifecycle scope.
                    if (outcome.isSuccess) {
                        val finishResult = outcome.getOrThrow()
                        scope.cancel()
                        if (!finishResult.ok) {
                            fragment.showError(Throwable("Finish active session failure"))
                        } else if (fragment.gamepadService?.isGamepadConnected() == true) {
                            this.x = scope
                            // The outcome is saved so that the label 2 resume can return it after
                            // the payment order call.
                            this.y = outcome
                            w = 2
                            if (suspendCall { fragment.createPaymentOrder() } === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else {
                            fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.sendSessionResult() }
                        }
                    }
                }
                // Only the failure path resets isProcessing. On success the flag is left unchanged
                // here.
                val error = outcome.exceptionOrNull()
                if (error != null) {
                    fragment.isProcessing.set(false)
                    scope.cancel()
                    fragment.showError(error)
                }
                // The coroutine's own result is this Result object, so a caller awaiting it sees a
                // failure as a value rather than as an exception.
                return outcome
            }
            // Variant 8 fetches the best servers for the game and region, then writes either
            // ServersLoaded or ServersError into the view model's state. Label 0 starts the
            // request and label 1 receives its response.
            8 -> {
                val viewModel = this.x as GameViewModel
                val state = viewModel.state
                when (w) {
                    0 -> result.getOrThrow()
                    1 -> {}
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // Only the request sits inside this try block. The mapping below is outside it, so
                // an exception there leaves this coroutine instead of becoming ServersError.
                val outcome: Result<BestServersResponse?> = try {
                    val response = if (w == 1) {
                        result.getOrThrow()
                    } else {
                        val game = z as GameModel
                        val region = A as String
                        this.y = null
                        w = 1
                        val value = suspendCall {
                            viewModel.miviviaApi.getGameBestServers(game.id, region, true, null, true)
                        }
                        if (value === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                        value
                    }
                    Result.success(response as BestServersResponse?)
                } catch (e: Throwable) {
                    Result.failure(e)
                }
                if (outcome.isSuccess) {
                    val response = outcome.getOrNull()
                    state.update {
                        // A null response still counts as success and yields three empty lists.
                        if (response == null) {
                            val empty = emptyList<ServerAutoUI>()
                            ServersLoaded(empty, empty, empty)
                        } else {
                            // Each response group becomes one list tagged by tier. For example,
                            // two min-price entries, one optimum entry and no max-power entries
                            // give lists of sizes 2, 1 and 0 tagged MIN, OPTIMAL and MAX_POWER.
                            ServersLoaded(
                                response.minPrice.map {
                                    // A null id, tariff id or price throws inside the update, and
                                    // the price is converted through the BigDecimal constructor.
                                    ServerAutoUI(it.id!!, it.tariffId!!, BigDecimal(it.price!!), AutoServerType.MIN)
                                },
                                response.optimum.map {
                                    ServerAutoUI(it.id!!, it.tariffId!!, BigDecimal(it.price!!), AutoServerType.OPTIMAL)
                                },
                                response.maxPower.map {
                                    ServerAutoUI(it.id!!, it.tariffId!!, BigDecimal(it.price!!), AutoServerType.MAX_POWER)
                                }
                            )
                        }
                    }
                }
                val error = outcome.exceptionOrNull()
                if (error != null) {
                    state.update { ServersError(error) }
                }
                return Unit
            }
            // Variant 9 handles one sharing command. START keeps collecting upstream into the
            // shared flow until collectLatest cancels it for the next command. STOP does nothing
            // because that cancellation has already stopped the collection. The reset command
            // restores the replay state.
            9 -> {
                val shared = z as MutableSharedFlow<Any?>
                when (w) {
                    0 -> {
                        result.getOrThrow()
                        when (this.y as SharingCommand) {
                            SharingCommand.START -> {
                                val upstream = this.x as Flow<Any?>
                                w = 1
                                if (suspendCall { upstream.collect(shared) } === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                            SharingCommand.STOP -> {}
                            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                                val initialValue = A
                                // When the flow was started without an initial value, the replay
                                // cache is cleared. Otherwise the initial value is emitted again
                                // so that it becomes the replayed value.
                                if (initialValue === NO_VALUE) {
                                    shared.resetReplayCache()
                                } else {
                                    shared.tryEmit(initialValue)
                                }
                            }
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
            // Variant 10 starts sharing the upstream flow according to the strategy. Eagerly
            // collects at once, Lazily waits for the first subscriber and then collects, and any
            // other strategy is driven by its command flow. Labels 1, 3 and 4 are the ends of
            // those three paths, and label 2 is the first-subscriber wait.
            10 -> {
                val upstream = this.x as Flow<Any?>
                val shared = z as MutableSharedFlow<Any?>
                when (w) {
                    0 -> {
                        result.getOrThrow()
                        val started = this.y as SharingStarted
                        if (started === SharingStarted.Eagerly) {
                            w = 1
                            if (suspendCall { upstream.collect(shared) } === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                            return Unit
                        }
                        if (started !== SharingStarted.Lazily) {
                            // distinctUntilChanged drops repeated commands, so a second START does
                            // not restart the upstream collection. collectLatest then cancels the
                            // previous command's work whenever a new command arrives.
                            val commands = started.command(shared.subscriptionCount).distinctUntilChanged()
                            // This template is never run itself. collectLatest calls it as a
                            // suspend function for each command, and each call creates a fresh
                            // variant 9 copy holding that command.
                            val action = k0(upstream, shared, A, null)
                            w = 4
                            if (suspendCall {
                                    commands.collectLatest(action as suspend (SharingCommand) -> Unit)
                                } === COROUTINE_SUSPENDED
                            ) {
                                return COROUTINE_SUSPENDED
                            }
                            return Unit
                        }
                        val subscriptionCount = shared.subscriptionCount
                        w = 2
                        // Suspends until the subscription count first exceeds zero. After that,
                        // collection continues even if every subscriber later leaves.
                        if (suspendCall { subscriptionCount.first { it > 0 } } === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1, 3, 4 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    2 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                w = 3
                if (suspendCall { upstream.collect(shared) } === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
                return Unit
            }
            // Variant 11 performs an HTTPS GET on the calling dispatcher. A 200 response is read
            // fully, parsed as a JSONObject and passed to onSuccess. Any other code is passed to
            // onError as text, for example a 404 gives "Bad response code: 404". Labels 1 and 2
            // resume after those callbacks and label 3 after the final error report.
            11 -> {
                val onError = A as suspend (String) -> Unit
                var failure: Exception? = null
                when (w) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            // A URL whose connection is not an HttpsURLConnection fails this cast,
                            // and the catch below turns that into an onError call.
                            val connection = (this.y as JsonRequest).url.openConnection() as HttpsURLConnection
                            connection.requestMethod = "GET"
                            connection.setRequestProperty("Accept", "application/json")
                            val headers = this.x as Map<String, String>
                            // Extra headers are applied after Accept, so a header with the same
                            // name overrides it.
                            headers.forEach { (key, value) -> connection.setRequestProperty(key, value) }

                            // Reading the response code is what sends the request, so connection
                            // failures are thrown from here.
                            val responseCode = connection.responseCode
                            if (responseCode == 200) {
                                val inputStream = connection.inputStream
                                val bufferedReader =
                                    BufferedReader(InputStreamReader(inputStream))
                                val response = StringBuilder()

                                // forEachLine drops line terminators, so a multi-line body is
                                // joined into one string before parsing.
                                bufferedReader.forEachLine {
                                    response.append(it)
                                }

                                bufferedReader.close()
                                inputStream.close()
                                val json = JSONObject(response.toString())
                                val onSuccess = z as suspend (JSONObject) -> Unit
                                w = 1
                                if (suspendCall { onSuccess(json) } === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            } else {
                                val message = "Bad response code: $responseCode"
                                w = 2
                                if (suspendCall { onError(message) } === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            }
                        } catch (e: Exception) {
                            failure = e
                        }
                    }
                    // An exception thrown by onSuccess or onError itself is also sent to onError,
                    // which happens once more at label 3.
                    1, 2 -> try {
                        result.getOrThrow()
                    } catch (e: Exception) {
                        failure = e
                    }
                    3 -> result.getOrThrow()
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (failure != null) {
                    // An exception without a message is described by its toString instead.
                    val message = failure.message ?: failure.toString()
                    w = 3
                    if (suspendCall { onError(message) } === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            // Variant 12 disconnects the client with the message in z when its status is
            // CONNECTED, then runs the callback in A. Any throwable from either step is logged
            // with its stack trace and reported through ErrorReporter, and the coroutine still
            // returns Unit.
            12 -> {
                if (w != 0 && w != 1) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                if (w == 0) {
                    result.getOrThrow()
                }
                var failure: Throwable? = null
                try {
                    if (w == 1) {
                        result.getOrThrow()
                    } else {
                        val client = this.x as ru.telvolin.remoteplay.service.RemoteplayConnectionService
                        if (client.currentStatus == ru.telvolin.remoteplay.service.RemoteplayConnectionService.Status.CONNECTED) {
                            val message = z as String
                            w = 1
                            if (suspendCall { client.disconnect(message) } === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        }
                    }
                } catch (e: Throwable) {
                    failure = e
                }
                // The callback runs after a successful disconnect and also when the client was not
                // connected, but not after a failure.
                if (failure == null) {
                    try {
                        (A as Function0<Any?>).invoke()
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                if (failure != null) {
                    // The report carries the full stack trace text as the message of a new
                    // Throwable, with the Location set to CoroutineScope's simple class name.
                    val message = failure.stackTraceToString()
                    Log.e("APP#DEMO#STREAM#LOGS", "${CoroutineScope::class.java.simpleName}# -> $message")

                    ErrorReporter.get().apply {
                        set("Location", CoroutineScope::class.java.simpleName)
                        set("SecondTag", "")
                        report(Throwable(message))
                    }
                }
                return Unit
            }
            // Variant 13 keeps its own state machine in f, which uses the same label field.
            13 -> return f(result)
            else -> {
                // Variant 14 finishes the active session and notifies devices. It gets the active
                // sessions, then finishes the first one by hash or calls finishWithoutSession when
                // there is none. After finishing, it fetches connected devices, builds their
                // payloads and awaits one NotifyDeviceTask per payload. Labels 1 to 6 each mark
                // the resume after one of those calls.
                val closer = A as SessionCloser
                val api = closer.miviviaApi
                val scope = z as CoroutineScope
                if (w == 0) {
                    result.getOrThrow()
                } else if (w !in 1..6) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                // The finish result is needed after the device steps, so labels 3 to 5 restore it
                // from y, where step 2 saved it.
                var finishResult: MiviviaSessionFinishResult? =
                    if (w in 3..5) this.y as MiviviaSessionFinishResult? else null
                val outcome: Result<MiviviaSessionFinishResult?> = try {
                    try {
                        // The loop restarts at the step whose call suspended, with that call's
                        // result in value. For example, a resume at label 2 stores the finish
                        // result and moves to step 3. With one active session the steps run 0, 1,
                        // 2, 3, 4, 5, and with none they run 0, 1, 6.
                        var step = w
                        var value: Any? = null
                        if (step != 0) {
                            value = result.getOrThrow()
                        }
                        while (true) {
                            when (step) {
                                0 -> {
                                    z = scope
                                    w = 1
                                    value = suspendCall { api.getActiveSessions() }
                                    if (value === COROUTINE_SUSPENDED) {
                                        return COROUTINE_SUSPENDED
                                    }
                                    step = 1
                                }
                                1 -> {
                                    val session = (value as List<*>).firstOrNull() as MiviviaSession?
                                    if (session != null) {
                                        val hash = session.hash
                                        z = scope
                                        w = 2
                                        value = suspendCall { api.finishSession(hash) }
                                        if (value === COROUTINE_SUSPENDED) {
                                            return COROUTINE_SUSPENDED
                                        }
                                        step = 2
                                    } else {
                                        z = scope
                                        w = 6
                                        value = suspendCall { closer.finishWithoutSession() }
                                        if (value === COROUTINE_SUSPENDED) {
                                            return COROUTINE_SUSPENDED
                                        }
                                        step = 6
                                    }
                                }
                                2 -> {
                                    finishResult = value as MiviviaSessionFinishResult?
                                    val devices = closer.devices
                                    z = scope
                                    this.y = finishResult
                                    this.x = devices
                                    w = 3
                                    value = suspendCall { closer.connectedDevices() }
                                    if (value === COROUTINE_SUSPENDED) {
                                        return COROUTINE_SUSPENDED
                                    }
                                    step = 3
                                }
                                3 -> {
                                    val devices = this.x as DeviceRegistry
                                    val list = value as List<*>
                                    z = scope
                                    this.y = finishResult
                                    this.x = null
                                    w = 4
                                    value = suspendCall { devices.payloadsFor(list) }
                                    if (value === COROUTINE_SUSPENDED) {
                                        return COROUTINE_SUSPENDED
                                    }
                                    step = 4
                                }
                                4 -> {
                                    val sessionResult = finishResult
                                    // One async task is started per payload in the scope, so the
                                    // notifications run concurrently. awaitAll fails as soon as
                                    // any task fails, and with no payloads it returns at once.
                                    val pending = (value as Iterable<DevicePayload>).map { payload ->
                                        scope.async(
                                            block = NotifyDeviceTask(closer, payload, sessionResult, null)
                                                as suspend CoroutineScope.() -> Any?
                                        )
                                    }
                                    z = scope
                                    this.y = sessionResult
                                    w = 5
                                    if (suspendCall { pending.awaitAll() } === COROUTINE_SUSPENDED) {
                                        return COROUTINE_SUSPENDED
                                    }
                                    step = 5
                                }
                                5 -> break
                                else -> {
                                    finishResult = value as MiviviaSessionFinishResult?
                                    break
                                }
                            }
                        }
                        // Both outcomes cancel the scope. A CancellationException is an Exception,
                        // so cancellation also ends up as Result.failure.
                        scope.cancel()
                        Result.success(finishResult)
                    } catch (e: Exception) {
                        scope.cancel()
                        Result.failure(e)
                    }
                } catch (e: Throwable) {
                    // A throwable that is not an Exception skips the Result, but the closer is
                    // still released before it propagates.
                    closer.release()
                    throw e
                }
                // Every path that returns a Result releases the closer first, so release runs once
                // per finished run.
                closer.release()
                return outcome
            }
        }
    }
}
