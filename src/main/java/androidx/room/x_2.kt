/*
 * Holds two shared objects and no logic. h has no replay and no buffer, so emit suspends until
 * every subscriber has taken the set, and a set emitted while nobody subscribes is lost.
 */
package androidx.room

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The invalidation link of a database shared by several instances: the names of the tables that
 * another instance changed go out on [h], and [b] holds the local observers.
 */
class x_2(@JvmField val b: r_2) {
    @JvmField
    val h = MutableSharedFlow<Set<String>>()
}
