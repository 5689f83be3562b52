/*
 * Collects flow values in one of three ways chosen by a: mode 0 compares each incoming
 * table-version array with the previous one and emits the names of tables whose versions differ,
 * mode 1 cancels and relaunches a child collection job for each value so only the newest value is
 * being processed, and any other mode logs a remote device state, notifies an observer and runs
 * the matching session-manager action. The fields b to e are untyped slots whose meaning depends
 * on the mode, and they are cast again at each use. The Ref held in b is shared with whoever built
 * the collector, so the previous versions or job survive between emit calls.
 */
package androidx.room

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import app.device2.ConnectedAction
import device.ConnectingAction
import app.device2.DisconnectAction
import app.device2.FinishedAction
import device.NoOpAction
import device.ObserverNotifyBlock
import device.PaidAction
import app.device2.PairingAction
import device.ProcessStore
import device.ProcessTracker
import device.RemoteDeviceActionObserver
import device.RemoteDeviceState
import app.device2.SessionDeviceManager
import device.UnpairingAction
import device.UpdateAction
import flow.internal.CancelFlowException
import flow.internal.LatestTransformFlow
import flow.internal.SafeFlowCollectBlock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ru.telvolin.remoteplay.input.model.GamepadMode
import util.Clock

/**
 * Collector whose behaviour is chosen by [a]:
 * 0 emits the names of tables whose versions changed,
 * 1 restarts the child job for every new value,
 * otherwise reacts to remote device state changes.
 */
class k1_2 : FlowCollector<Any?> {
    /**
     * Mode selector: 0 diffs table versions, 1 restarts the child job, and any other value handles
     * device states.
     */
    @JvmField
    val a: Int

    /**
     * b, c, d and e are read with casts that depend on a, so an object of the wrong type for the
     * mode fails with ClassCastException at emit time.
     */
    @JvmField
    val b: Any?

    @JvmField
    val c: Any?

    @JvmField
    val d: Any?

    @JvmField
    val e: Any?

    constructor(o: Any?, o1: Any?, o2: Any?, o3: Any?, i1: Int) {
        // Parameters are taken in field order b, c, d, e, with the mode passed last.
        a = i1
        b = o
        c = o1
        d = o2
        e = o3
    }

    /**
     * Fixes mode 1; parameter order differs from field order, so the job ref goes to b, the scope
     * to d, the flow to e and the downstream collector to c.
     */
    constructor(b: Ref.ObjectRef<Job?>, d: CoroutineScope, e: LatestTransformFlow, c: FlowCollector<Any?>) {
        a = 1
        this.b = b
        this.d = d
        this.e = e
        this.c = c
    }

    /**
     * Mode 0 step: d holds the observed table names, e their table ids at the same indices, c the
     * downstream collector and b the last versions array, which is indexed by table id.
     */
    suspend fun a(versions: IntArray) {
        val tableNames = d as Array<String>
        val collector = c as FlowCollector<Set<String>>
        val previousVersions = b as Ref.ObjectRef<IntArray?>
        if (previousVersions.element == null) {
            // First emission: every observed table counts as changed.
            val set = tableNames.toSet()
            collector.emit(set)
        } else {
            // Example: names [users, posts], ids [3, 5], last[3]=1 and versions[3]=2,
            // last[5]=versions[5]=4, so only users is emitted.
            val tableIds = e as IntArray
            val changedTables = ArrayList<String>()
            var index = 0
            for (tableName in tableNames) {
                val nextIndex = index + 1
                val lastVersions = previousVersions.element ?: throw IllegalStateException("Required value was null.")
                val tableId = tableIds[index]
                if (lastVersions[tableId] != versions[tableId]) {
                    changedTables.add(tableName)
                }
                index = nextIndex
            }
            // Nothing is emitted when no version moved, but the stored versions are still replaced
            // below.
            if (!changedTables.isEmpty()) {
                val set = changedTables.toSet()
                collector.emit(set)
            }
        }
        // Stored after the emit, so the next call diffs against this array and takes the
        // comparison branch.
        previousVersions.element = versions
    }

    override suspend fun emit(value: Any?) {
        when (a) {
            0 -> a(value as IntArray)
            1 -> {
                // The old child is cancelled and joined before the new one starts, so emit
                // suspends until it finishes and at most one child runs at a time.
                val previousJob = (b as Ref.ObjectRef<Job?>).element
                if (previousJob != null) {
                    previousJob.cancel(CancelFlowException("Child of the scoped flow was cancelled"))
                    previousJob.join()
                }
                (b as Ref.ObjectRef<Job?>).element = (d as CoroutineScope).launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = SafeFlowCollectBlock(e as LatestTransformFlow, c as FlowCollector<Any?>, value, null)
                )
            }
            else -> {
                // Here b is the scope, c the observer, d the session manager and e the lifecycle
                // owner.
                val state = value as RemoteDeviceState
                // The observer notification is launched, not awaited, so it may run after the
                // manager calls below.
                Log.i("RemoteDeviceActionObserver", "Change state:: $state")
                (b as CoroutineScope).launch(
                    block = ObserverNotifyBlock(c as RemoteDeviceActionObserver, state, e as LifecycleOwner, null)
                )
                val manager = d as SessionDeviceManager
                val processRegistry = manager.processRegistry
                when (val action = state.action) {
                    is ConnectingAction -> {
                        val hash = action.hash
                        val communicator = manager.communicator
                        val context = manager.context
                        var dualshock = false
                        // The stored mode defaults to XBOX when it is missing; valueOf throws
                        // IllegalArgumentException if the stored text names no GamepadMode.
                        val preferences = context.getSharedPreferences("ru.telvolin.mivivia.virtualgamepad.pref", 0)
                        val defaultMode = "XBOX"
                        var modeName: String? = null
                        if (preferences != null) {
                            modeName = preferences.getString("ru.telvolin.mivivia.virtualgamepad.mode.value", "XBOX")
                        }
                        if (GamepadMode.valueOf(modeName ?: defaultMode) == GamepadMode.DUALSHOCK) {
                            dualshock = true
                        }
                        // Connects and records the connected_process start only when not yet
                        // connected; otherwise the pending connected_process record, if one is
                        // found, is failed with "Already connected".
                        if (!communicator.isConnected()) {
                            manager.communicator.connect(hash, true, 3, 1, true, dualshock)
                            communicator.activate()
                            processRegistry.start("connected_process", Clock.now())
                        } else {
                            val error = Throwable("Already connected")
                            ((processRegistry.tracker as ProcessTracker).store as ProcessStore)
                                .find("connected_process")
                                ?.fail(error)
                        }
                    }
                    is PairingAction -> manager.onPairing()
                    is ConnectedAction -> manager.onConnected()
                    is UpdateAction -> manager.onUpdate(state.payload)
                    // UnpairingAction and PaidAction are matched by equality, the other actions by
                    // type, and an unmatched action throws NoWhenBranchMatchedException.
                    UnpairingAction -> {
                        // The start is recorded before unpair is called, so the timing includes
                        // the unpair call.
                        processRegistry.start("unpairing_process", Clock.now())
                        manager.unpair()
                    }
                    is DisconnectAction -> manager.onDisconnect()
                    // A paid action only records a process start and calls nothing on the manager.
                    PaidAction -> processRegistry.start("paid_process", Clock.now())
                    is FinishedAction, is NoOpAction -> Unit
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}
