package computers.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import kotlinx.coroutines.flow.MutableStateFlow
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.share.utils.logged
import ru.telvolin.mivivia.share.utils.shareInDefault
import ru.telvolin.mivivia_tv.MiviviaTvApplication

class HighDemandViewModel(private val miviviaApi: MiviviaApi) : ViewModel() {
    /**
     * The state starts at HighDemandInitial before anything is loaded.
     */
    private val highDemandState = MutableStateFlow<HighDemandState>(HighDemandInitial)

    /**
     * Bound to viewModelScope, so collection stops when the view model is cleared.
     */
    val highDemandFlow = highDemandState.logged("HighDemandList").shareInDefault(viewModelScope)

    companion object {
        // Built once per process in the companion and shared by all instances.
        val sessionSerializer = InitializerViewModelFactoryBuilder().run {
            addInitializer(HighDemandViewModel::class) {
                HighDemandViewModel((this[APPLICATION_KEY] as MiviviaTvApplication).miviviaApi!!)
            }
            build()
        }
    }
}
