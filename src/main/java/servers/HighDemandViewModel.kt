package servers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.share.utils.logged as observe
import ru.telvolin.mivivia.share.utils.shareInDefault as stateInWithLifecycle
import ru.telvolin.mivivia_tv.MiviviaTvApplication as ApplicationClass

/**
 * Holds the high-demand state, starting empty until its load (begun at creation) pushes a state into the flow.
 */
internal class HighDemandViewModel(internal val miviviaApi: MiviviaApi) : ViewModel() {
    internal val highDemandFlow: MutableStateFlow<HighDemandStateBase> = MutableStateFlow(HighDemandEmpty)

    internal val highDemandStateFlow = highDemandFlow
        .observe("HighDemandList")
        .stateInWithLifecycle(viewModelScope)

    init {
        // The high-demand info is loaded once the servers screen's view model is made (CoroutineTask's kind 23).
        viewModelScope.launch { coroutines.CoroutineTask(this@HighDemandViewModel, 23).invoke(this) }
    }

    companion object {
        // Built from the application object, so this factory requires the application to be an
        // ApplicationClass or the cast fails.
        internal val factory = viewModelFactory {
            initializer {
                val application =
                    this[ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY] as ApplicationClass
                HighDemandViewModel(miviviaApi = application.miviviaApi!!)
            }
        }
    }
}
