/*
 * Holds at most one running request in c. Request ties together a Lifecycle, the Job doing the
 * work and an optional observer, and is itself a LifecycleObserver, so it can be registered on d.
 */
package j3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.Job

/**
 * The image request of a view target ([c]): when it is disposed (ScopedTaskLambda kind 6) its job
 * is cancelled and it stops observing the lifecycle it was tied to.
 */
class s_2 {
    @JvmField
    var c: Request? = null

    /** A running request: its [d] lifecycle, its [e] job and the [c] target observing the lifecycle. */
    class Request(
        @JvmField val d: Lifecycle,
        @JvmField val e: Job,
        @JvmField val c: LifecycleObserver?
    ) : LifecycleObserver
}
