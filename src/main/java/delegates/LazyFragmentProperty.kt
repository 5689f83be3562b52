/*
 * Acts as a read-only delegate that runs its initializer on the first read and returns that kept
 * result, cast to T, from then on.
 */
package delegates

import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's value made on its first read by [initializer] (for example an API client that needs
 * the fragment's context), then kept for the fragment's life.
 */
class LazyFragmentProperty<T>(
    private val fragment: Fragment,
    private val initializer: () -> Any?,
) : ReadOnlyProperty<Any?, T> {
    /**
     * Tracked apart from value, so a null result still counts as made and the initializer is not
     * run again.
     */
    private var made = false
    private var value: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (!made) {
            value = initializer()
            made = true
        }
        return value as T
    }
}
