package computers.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.streamsettings.DispatchFunction
import factories.DecorViewWrapper
import flows.FlowFactory
import ru.telvolin.mivivia.api.MiviviaApi
import utils.ContextUtils

class HighDemandViewModel(private val miviviaApi: MiviviaApi) : ViewModel() {
    /**
     * The state starts at HighDemandInitial before anything is loaded.
     */
    private val highDemandState = FlowFactory.create(HighDemandInitial)

    /**
     * Bound to viewModelScope, so collection stops when the view model is cleared.
     */
    val highDemandFlow = ContextUtils.flowOnCurrentScope(
        ContextUtils.withTracing(highDemandState, "HighDemandList"),
        viewModelScope
    )

    companion object {
        // Built once per process in the companion and shared by all instances.
        val sessionSerializer = DecorViewWrapper(27).run {
            addInitializer(HighDemandViewModel::class, DispatchFunction(4))
            build()
        }
    }
}
