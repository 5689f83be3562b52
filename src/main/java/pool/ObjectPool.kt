package pool

/**
 * Fixed-capacity LIFO pool; acquire returns the most recently released instance.
 */
open class ObjectPool<T : Any> {
    private val items: Array<T?>
    private var count = 0

    /**
     * Constructs an object pool with a given max pool size.
     * @param maxPoolSize The max pool size.
     */
    constructor(maxPoolSize: Int) {
        // Only this constructor checks the size; the default one always uses 256.
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
        items = arrayOfNulls<Any>(maxPoolSize) as Array<T?>
    }

    /**
     * Constructs an object pool of max size 256.
     */
    constructor() {
        items = arrayOfNulls<Any>(256) as Array<T?>
    }

    open fun acquire(): T? {
        if (count > 0) {
            val index = --count
            val result = items[index]
            // Cleared so the pool holds no reference to an instance it has handed out.
            items[index] = null
            return result
        }
        return null
    }

    /**
     * Skips the duplicate check, so the same instance could be stored twice; when full it is
     * dropped without notice.
     */
    open fun releaseUnchecked(instance: @UnsafeVariance T) {
        if (count < items.size) {
            items[count] = instance
            count++
        }
    }

    open fun release(instance: @UnsafeVariance T): Boolean {
        // Linear scan per release; releasing an instance already pooled throws
        // IllegalStateException.
        for (i in 0 until count) {
            check(items[i] !== instance) { "Already in the pool!" }
        }
        if (count < items.size) {
            items[count] = instance
            count++
            return true
        }
        return false
    }
}
