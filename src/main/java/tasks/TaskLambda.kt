/*
 * invoke branches on kind: 3 compares versions, and every other kind runs the panel switch.
 */
package tasks

import androidx.core.view.isVisible
import bindings.MenuViews
import datastore.DataState
import ru.telvolin.mivivia_tv.ui.settings.MiviviaTvStreamNavigationFragment

/**
 * [kind] 3: the test a data flow drops values with: true for data not newer than the state
 * [first] already emitted. Kind 11: shows the info panel of the stream menu [second] in place of
 * its card.
 */
class TaskLambda(private val first: Any?, private val second: Any?, private val kind: Int) : suspend (Any?) -> Any? {
    override suspend fun invoke(p1: Any?): Any? = when (kind) {
        3 -> {
            val emitted = first as? DataState
            // For example, with emitted version 5, incoming versions 4 and 5 are dropped and 6
            // passes. A non-DataState value, or no emitted state, gives false.
            p1 is DataState && emitted != null && p1.version <= emitted.version
        }
        else -> {
            val fragment = second as MiviviaTvStreamNavigationFragment
            // Binds the fragment's current view, so this must run while that view exists;
            // requireView throws otherwise.
            val binding = MenuViews.bind(fragment.requireView())
            binding.cardView.isVisible = false
            binding.infoContainer.isVisible = true
            Unit
        }
    }
}
