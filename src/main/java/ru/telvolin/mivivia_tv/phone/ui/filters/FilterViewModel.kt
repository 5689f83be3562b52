/*
 * Holds the filter being edited in one state flow and a pending side effect in another; every
 * action runs as its own coroutine that replaces the state with a changed copy. GetFilters loads
 * the stored row for the user the info API returns; ApplyFilters writes the current state, waits
 * for the write and then posts ClosePopup, which the screen handles and acknowledges with clear.
 */
package ru.telvolin.mivivia_tv.phone.ui.filters

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.telvolin.mivivia_tv.phone.data.models.Filter
import ru.telvolin.mivivia_tv.phone.data.repositories.FilterRepository
import ru.telvolin.remoteplay.authentification.api.services.UserInfoApi

/**
 * The games filter sheet: loads the signed-in user's stored filter, edits it (price from/to, has
 * saves, has Steam) and stores it on apply, then asks the sheet to close.
 */
class FilterViewModel(
    private val filterRepository: FilterRepository,
    private val userInfoApi: UserInfoApi,
) : ViewModel() {

    /**
     * Starts with an empty phone and no limits until GetFilters replaces it.
     */
    private val state = MutableStateFlow(Filter(""))
    val filterUIState: StateFlow<Filter> = state.asStateFlow()

    /**
     * Being a StateFlow, an effect equal to the current one is not emitted again, so clear has to
     * reset it to Empty before a second identical ClosePopup can be seen.
     */
    private val effects = MutableStateFlow<SideEffects>(SideEffects.Empty)
    val sideEffects: StateFlow<SideEffects> = effects.asStateFlow()

    /**
     * Runs the actions. Not viewModelScope: the sheet's FilterFragment is added again on each opening and keeps the
     * model its `by viewModels` made first, which its store cleared when the sheet first closed.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * On Dispatchers.Main.immediate, an action dispatched from the main thread runs at once up to
     * its first suspension, so the field edits take effect before dispatch returns.
     */
    fun dispatch(action: Actions) {
        scope.launch {
            // Price text is parsed as an Int: "1500" gives 1500, while empty, non-digit or too
            // large text gives null, meaning any price.
            when (action) {
                // A failed user lookup leaves the state as it was.
                Actions.GetFilters -> userInfoApi.getUserInfo().onSuccess { user ->
                    state.value = filterRepository.get(user.name!!)
                }
                is Actions.ChangeMinPrice -> state.value = state.value.copy(priceFrom = action.value?.toString()?.toIntOrNull())
                is Actions.ChangeMaxPrice -> state.value = state.value.copy(priceTo = action.value?.toString()?.toIntOrNull())
                is Actions.ChangeHaveSave -> state.value = state.value.copy(haveSave = action.value)
                is Actions.ChangeHaveSteam -> state.value = state.value.copy(haveSteam = action.value)
                // Reset keeps the phone, so a later apply still writes this user's row.
                Actions.ResetFilters -> state.value = Filter(state.value.userPhone)
                Actions.ApplyFilters -> {
                    // The state is read before the write suspends, so edits made during the write
                    // change neither the stored filter nor the one passed on.
                    val filter = state.value
                    // join waits until the insert finishes, so whoever reads the table after
                    // ClosePopup sees the new values.
                    filterRepository.insert(filter).join()
                    effects.value = SideEffects.ClosePopup(filter)
                }
            }
        }
    }

    /** Forgets a handled side effect. */
    fun clear() {
        effects.value = SideEffects.Empty
    }

    sealed interface Actions {
        object GetFilters : Actions
        data class ChangeMinPrice(val value: CharSequence?) : Actions
        data class ChangeMaxPrice(val value: CharSequence?) : Actions
        data class ChangeHaveSave(val value: Boolean) : Actions
        data class ChangeHaveSteam(val value: Boolean) : Actions
        object ResetFilters : Actions
        object ApplyFilters : Actions
    }

    sealed interface SideEffects {
        object Empty : SideEffects
        /** The filter was stored; the sheet hands it to the list screen and closes. */
        data class ClosePopup(val filter: Filter) : SideEffects
    }

    /**
     * Every create builds a new model from the same two dependencies, whatever modelClass asks
     * for.
     */
    class Factory(
        private val filterRepository: FilterRepository,
        private val userInfoApi: UserInfoApi,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            FilterViewModel(filterRepository, userInfoApi) as T
    }
}
