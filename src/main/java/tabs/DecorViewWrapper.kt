/*
 * Two members a listener must provide: the owning fragment and the all-servers callback.
 */
package tabs

import androidx.fragment.app.Fragment

/**
 * Listens to the computers screen's tab bar (TabsView): the all-servers tab calls
 * [onAllServersSelected], the automatic-choice tab asks [fragment]'s view model for the computers.
 */
interface DecorViewWrapper {
    val fragment: Fragment

    fun onAllServersSelected()
}
