/*
 * Holds high-demand info as a state flow that starts at HighDemandInitial. Each
 * checkFavoritesGamesList call moves it through HighDemandLoading to success or failure. Observers
 * read either the logged, shared copy or its boolean map, and the companion builds the factory
 * that takes the API from the application.
 */
package computers.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import computers.HighDemandFailure
import computers.HighDemandLoading
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.share.utils.logged
import ru.telvolin.mivivia.share.utils.shareInDefault
import ru.telvolin.mivivia_tv.MiviviaTvApplication

class HighDemandViewModel(private val miviviaApi: MiviviaApi) : ViewModel() {
    private val highDemandState = MutableStateFlow<HighDemandState>(HighDemandInitial)

    val highDemandFlow = highDemandState.logged("HighDemandList").shareInDefault(viewModelScope)

    /** Whether the high-demand banner shows: loaded info with a wait time left. */
    val highDemand = highDemandState.map { it is HighDemandSuccess && it.highDemandInfo.secondsUntilFinish > 0f }

    /** Loads the high-demand info again; a failed load leaves [HighDemandFailure]. */
    fun checkFavoritesGamesList() {
        viewModelScope.launch {
            // Loading is set first so observers see it before the request suspends. A second call
            // made meanwhile launches another request, and whichever finishes last sets the final
            // value.
            highDemandState.value = HighDemandLoading
            highDemandState.value = runCatching { miviviaApi.getHighDemandInfo() }
                .fold({ HighDemandSuccess(it) }, { HighDemandFailure(it) })
        }
    }

    companion object {
        val sessionSerializer = InitializerViewModelFactoryBuilder().run {
            addInitializer(HighDemandViewModel::class) {
                // Throws if the application is not a MiviviaTvApplication or if its miviviaApi is
                // null.
                HighDemandViewModel((this[APPLICATION_KEY] as MiviviaTvApplication).miviviaApi!!)
            }
            build()
        }
    }
}
