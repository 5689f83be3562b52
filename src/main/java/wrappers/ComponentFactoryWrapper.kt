/*
 * Delegates creation to the wrapped component's own factory and brackets that call in a system
 * trace section.
 */
package wrappers

import android.os.Trace
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

/**
 * The factory of a named Firebase component, wrapped so that each creation shows in a system trace
 * section under [name]; [kind] is the caller's wrapper kind.
 */
class ComponentFactoryWrapper(
    private val name: String,
    private val kind: Int,
    private val component: Component<*>
) : ComponentFactory<Any?> {
    override fun create(container: ComponentContainer): Any? {
        Trace.beginSection(name)
        try {
            return component.factory.create(container)
        } finally {
            // Ending the section in finally closes it even when the factory throws, so later
            // sections on this thread do not nest inside it.
            Trace.endSection()
        }
    }
}
