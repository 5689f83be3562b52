/*
 * Drives the screen for one active session: the view calls dispatch with an Actions value, which
 * runs on viewModelScope and routes to showSession, continueSession or closeSession. Those methods
 * change _uiState only through the update extension, which folds a Mutations value into the
 * current UIState via reducer. Repository results end either as an Error mutation or as a one-off
 * SideEffects value that the view observes on its own flow. Loading disables both buttons while a
 * request is in flight.
 */
package ru.telvolin.mivivia_tv.phone.ui.sessions

import android.util.Log
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.api.model.MiviviaSession
import ru.telvolin.mivivia.api.model.MiviviaSessionFinishResult
import ru.telvolin.mivivia_tv.phone.data.repositories.SessionRepository

class PActiveSessionViewModel(
    private val sessionRepository: SessionRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(UIState())
    val uiState: StateFlow<UIState> = _uiState.asStateFlow()

    /**
     * Starts at Empty; being a StateFlow, a new value equal to the current one (say SessionResumed
     * with the same hash) is not emitted again to collectors.
     */
    private val _sideEffects = MutableStateFlow<SideEffects>(SideEffects.Empty)
    val sideEffects: StateFlow<SideEffects> = _sideEffects.asStateFlow()

    /**
     * Defaults describe a blank screen: empty hash and name, both buttons enabled, no error, not
     * closed.
     */
    data class UIState(
        val hash: String = "",
        val computerName: String = "",
        val resumeBtnClickable: Boolean = true,
        val closeBtnClickable: Boolean = true,
        val error: Throwable? = null,
        val isClosed: Boolean = false,
    )

    sealed interface SideEffects {
        object Empty:SideEffects
        data class SessionResumed(val hash: String): SideEffects
        data class SessionClosed(val sessionFinishResult: MiviviaSessionFinishResult): SideEffects
    }

    sealed interface Mutations {
        data class ChangeSession(val session: MiviviaSession): Mutations
        data class Error(val throwable: Throwable): Mutations
        object Reset: Mutations
        object Loading: Mutations
        object SessionClosed: Mutations
    }

    interface Actions {
        data class ShowContent(val session: MiviviaSession) : Actions
        data class ContinueSessionClick(val hash: String): Actions
        data class CloseSessionClick(val hash: String): Actions
    }

    /**
     * Ignores modelClass and always builds this view model, so the unchecked cast holds only when
     * this class is requested.
     */
    class Factory(private val sessionRepository: SessionRepository) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PActiveSessionViewModel(sessionRepository) as T
        }
    }

    fun dispatch(actions: Actions){
        Log.i(this::class.java.simpleName, "dispatch -> $actions")
        // Each dispatch starts its own coroutine, so rapid actions can run their repository calls
        // concurrently.
        viewModelScope.launch {
            when(actions){
                is Actions.CloseSessionClick -> closeSession(actions.hash)
                is Actions.ContinueSessionClick -> continueSession(actions.hash)
                is Actions.ShowContent -> showSession(actions.session)
            }
        }
    }


    @VisibleForTesting
    internal fun showSession(session: MiviviaSession){
        _uiState.update { Mutations.ChangeSession(session) }
    }

    @VisibleForTesting
    internal suspend fun continueSession(hash: String){
        _uiState.update { Mutations.Loading }
        // The returned list is not read; success only gates emitting SessionResumed with the hash
        // that was passed in.
        sessionRepository.getActiveSessions()
            .onSuccess { _ ->
                _sideEffects.value = SideEffects.SessionResumed(hash)
            }
            .onFailure {
                _uiState.update { Mutations.Error(it) }
            }
    }

    @VisibleForTesting
    internal suspend fun closeSession(hash: String){
        _uiState.update { Mutations.Loading }
        sessionRepository.finishSession(hash)
            .onSuccess {
                // A call that completes but reports ok as false is shown with a generic exception,
                // the same way as a transport failure.
                if (!it.ok){
                    _uiState.update { Mutations.Error(Exception("Error finish session")) }
                }else {
                    _sideEffects.value = SideEffects.SessionClosed(it)
                }
            }
            .onFailure {
                _uiState.update { Mutations.Error(it) }
            }
    }

    private fun MutableStateFlow<UIState>.update(mutations: () -> Mutations) {
        // Reads the current value, reduces the mutation against it and writes the result back.
        value = reducer(mutations(), value)
    }

    /**
     * Maps a mutation onto a copy of the state. For example, from defaults, Loading sets both
     * clickable flags false, and a later Error sets them back to true, stores the throwable and
     * forces isClosed false.
     */
    private fun reducer(mutations: Mutations, uiState: UIState): UIState {
        return when(mutations){
            is Mutations.ChangeSession -> uiState.copy(
                hash = mutations.session.hash,
                computerName = mutations.session.computer_name,
                resumeBtnClickable = true,
                closeBtnClickable = true
            )
            Mutations.Loading -> uiState.copy(
                resumeBtnClickable = false,
                closeBtnClickable = false
            )
            Mutations.Reset -> uiState.copy(
                resumeBtnClickable = true,
                closeBtnClickable = true
            )
            is Mutations.Error -> uiState.copy(
                resumeBtnClickable = true,
                closeBtnClickable = true,
                error = mutations.throwable,
                isClosed = false,
            )
            Mutations.SessionClosed -> uiState.copy(isClosed = true)
        }.also {
            // Logs every resulting state, including ones equal to the previous state.
            Log.i(this::class.java.simpleName, "reducer -> $it")
        }
    }
}
