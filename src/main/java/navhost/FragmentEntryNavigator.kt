/*
 * A holder with no behaviour. The factory is fixed at construction, and pendingOperations is a
 * mutable list that only outside code reads and changes.
 */
package navhost

import androidx.lifecycle.LifecycleObserver
import androidx.navigation.NavBackStackEntry

/**
 * The fragment navigator's state that its view-lifecycle callback reads: the fragment operations
 * still pending (fragment tag, pop flag) and the factory of the observer that follows a back-stack
 * entry through its fragment's view lifecycle.
 */
class FragmentEntryNavigator(val viewObserverFactory: (NavBackStackEntry) -> LifecycleObserver) {
    val pendingOperations = mutableListOf<Pair<String?, Boolean>>()
}
