/*
 * Wraps one tracker and passes every call straight to it, keeping no table state of its own. The
 * file suppresses visibility checks because the tracker members it calls are internal to Room.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.room

import kotlinx.coroutines.flow.FlowCollector

/**
 * Room's invalidation tracker as k0 variant 3 (a copy of Room's table-invalidation flow) reads it:
 * the database [a], the observer counts of the tables [h] and the table versions [i]; Room's own
 * TriggerBasedInvalidationTracker [tracker] does the work, and [sync] brings its triggers in line
 * with the observed tables (TrackerRefresh).
 */
internal class r1_2(@JvmField val a: RoomDatabase, private val tracker: TriggerBasedInvalidationTracker) {
    @JvmField
    val h = Counts()

    @JvmField
    val i = Versions()

    /** Observers of tables: [c] adds them (true when the triggers need a sync), [d] removes them. */
    inner class Counts {
        fun c(tableIds: IntArray): Boolean = tracker.onObserverAdded(tableIds)

        fun d(tableIds: IntArray): Boolean = tracker.onObserverRemoved(tableIds)
    }

    /** The versions of the tables, which change with each invalidation; [t] collects them. */
    inner class Versions {
        /**
         * Looks the field up again on each call. getDeclaredField throws NoSuchFieldException when
         * the tracker has no field by that name.
         */
        suspend fun t(collector: FlowCollector<IntArray>): Any? {
            // The tracker keeps its versions in a private field that Room gives no reader for.
            val field = TriggerBasedInvalidationTracker::class.java.getDeclaredField("observedTableVersions")
            // The field is private; without this line, get throws IllegalAccessException.
            field.isAccessible = true
            return (field.get(tracker) as ObservedTableVersions).collect(collector)
        }
    }

    suspend fun sync() = tracker.syncTriggers()
}
