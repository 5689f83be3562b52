/*
 * get always forwards to the delegate of the moment, so it yields null until EMPTY is replaced and
 * the real provider's value after that.
 */
package components

import inject.DeferredHandler
import inject.DeferredProvider

/**
 * A component's provider that is filled later (like Firebase components' OptionalProvider):
 * [delegate] stays [EMPTY] until androidx.room.TaskRunnable (kind 3) sets it and tells [handler].
 */
class OptionalProvider(@JvmField var handler: DeferredHandler?) : DeferredProvider {
    /**
     * Volatile, so a delegate set on one thread is seen by get on another.
     */
    @Volatile
    @JvmField
    var delegate: DeferredProvider = EMPTY

    override fun get(): Any? = delegate.get()

    companion object {
        /** The provider of nothing, until the real one arrives. */
        @JvmField
        val EMPTY: DeferredProvider = object : DeferredProvider {
            override fun get(): Any? = null
        }
    }
}
