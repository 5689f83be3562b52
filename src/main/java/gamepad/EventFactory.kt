/*
 * Holds navigation requests and the paired console's name for one activity. navigationState is a
 * read-only view of navigationEvents, and consoleName overwrites the stored name.
 */
package gamepad

import androidx.lifecycle.ViewModel
import androidx.navigation.NavDirections
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Session view model of PhoneActivity, written from its caller: the activity collects
 * [navigationState] and navigates to each direction, and reports the paired console's new name
 * through [consoleName].
 */
class EventFactory : ViewModel() {
    /**
     * With no replay, a direction emitted while nobody collects is lost. The one extra slot lets
     * tryEmit succeed while a collector is still handling the previous direction.
     */
    private val navigationEvents = MutableSharedFlow<NavDirections>(extraBufferCapacity = 1)
    val navigationState: SharedFlow<NavDirections> = navigationEvents.asSharedFlow()

    private val console = MutableStateFlow<String?>(null)

    fun consoleName(name: String) {
        console.value = name
    }
}
