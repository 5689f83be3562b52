package pool

/**
 * Object pool whose acquire and release are guarded by a lock.
 */
class SynchronizedObjectPool<T : Any>(maxPoolSize: Int) : ObjectPool<T>(maxPoolSize) {
    /**
     * Only acquire and release take the lock; releaseUnchecked is inherited without it.
     */
    private val lock = Object()

    override fun acquire(): T? {
        synchronized(lock) { return super.acquire() }
    }

    override fun release(instance: T): Boolean {
        synchronized(lock) { return super.release(instance) }
    }
}
