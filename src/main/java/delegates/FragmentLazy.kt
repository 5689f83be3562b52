/*
 * Implements Lazy by taking the value from the initializer on first read and serving later reads
 * from a cached field.
 */
package delegates

import androidx.fragment.app.Fragment

/** A value of [fragment]'s made by [initializer] on first use (for example its activity, once attached). */
class FragmentLazy<T>(private val fragment: Fragment, private val initializer: () -> T) : Lazy<T> {
    private var cached: T? = null

    override val value: T
        get() = cached ?: initializer().also { cached = it }

    override fun isInitialized(): Boolean = cached != null
}
