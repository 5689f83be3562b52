/*
 * Turns UI actions into calls on a session repository and publishes the outcomes through two state
 * flows: one for screen state (loading, session list, error) and one for side effects such as
 * resuming or having finished a session. dispatch runs each action in its own coroutine on
 * viewModelScope. Handlers write screen-state changes through reducer and assign side effects
 * directly. Repository results arrive as Kotlin Result values and are checked for failure before
 * being unwrapped.
 */
package ru.telvolin.mivivia_tv.phone

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.telvolin.communication.message.SessionData
import ru.telvolin.communication.message.SessionData.CREATOR.SessionState
import ru.telvolin.mivivia.api.model.MiviviaSession
import ru.telvolin.mivivia_tv.phone.data.models.errors.NotHaveActiveSessions
import ru.telvolin.mivivia_tv.phone.data.repositories.SessionRepository

class MainViewModel(
    private val sessionRepository: SessionRepository
) : ViewModel() {
    /**
     * Starts as Loading and is written only by reducer, so it changes only on a SetError or
     * ShowActiveSessions mutation.
     */
    private val _activeSessions: MutableStateFlow<UIState> = MutableStateFlow(UIState.Loading)
    val activeSessions: StateFlow<UIState> = _activeSessions.asStateFlow()

    /**
     * A StateFlow keeps its last value, so a side effect stays current until clearSessions or
     * another handler overwrites it.
     */
    private val _sideEffects: MutableStateFlow<SideEffects> = MutableStateFlow(SideEffects.None)
    val sideEffects: StateFlow<SideEffects> = _sideEffects.asStateFlow()

    fun dispatch(actions: Actions) {
        Log.i(this::class.java.simpleName, "dispatch -> $actions")
        // Each call launches an independent coroutine, so two quick dispatches may run their
        // repository calls concurrently; the coroutines are cancelled when the view model is
        // cleared.
        viewModelScope.launch {
            when (actions) {
                is Actions.CheckActiveSessions -> checkActiveSession(actions)
                Actions.ClearSessions -> clearSessions()
                Actions.FinishSession -> finishSession()
            }
        }
    }

    /**
     * Fetches the active sessions, finishes the first one, and on success emits SessionFinished
     * built from the server reply plus the local hash. Each failing step sets an Error state and
     * returns early.
     */
    private suspend fun finishSession() {
        val result = sessionRepository.getActiveSessions()

        if (result.isFailure) {
            reducer(Mutations.SetError(result.exceptionOrNull()))
            return
        }

        // Cannot throw here because the failure case returned above.
        val activeSessions = result.getOrThrow()

        if (activeSessions.isEmpty()) {
            reducer(Mutations.SetError(NotHaveActiveSessions()))
            return
        }

        // Only the first session is finished; with three active sessions, the other two are left
        // untouched.
        val hash = activeSessions.first().hash

        val finishResultWrapped = sessionRepository.finishSession(hash)

        if (finishResultWrapped.isFailure) {
            reducer(Mutations.SetError(finishResultWrapped.exceptionOrNull()))
            return
        }

        val finishResult = finishResultWrapped.getOrThrow()

        // A reply with ok false becomes an Error carrying a bare Throwable with no message.
        if (finishResult.ok) {
            val sessionData = SessionData(
                hash = hash,
                reviewUrl = finishResult.reviewUrl,
                computerName = finishResult.computerName,
                sessionStart = finishResult.sessionStart,
                duration = finishResult.duration,
                sessionId = finishResult.sessionId,
                status = "finished"
            )

            // The side effect is set before the mutation.
            _sideEffects.value = SideEffects.SessionFinished(sessionData)

            reducer(Mutations.ClearSessions)
        } else {
            reducer(Mutations.SetError(Throwable()))
        }
    }

    /**
     * ClearSessions is ignored by reducer, so this resets only the side effect, not the screen
     * state.
     */
    private fun clearSessions() {
        reducer(Mutations.ClearSessions)
        _sideEffects.value = SideEffects.None
    }

    private suspend fun checkActiveSession(actions: Actions.CheckActiveSessions) {
        val sessions = sessionRepository.getActiveSessions()

        sessions.onSuccess { miviviaSessions ->
            if (miviviaSessions.isEmpty()) {
                reducer(Mutations.SetError(NotHaveActiveSessions()))
            } else {
                val session = miviviaSessions.first()
                // On reconnect the first active session is resumed directly instead of being listed
                if (actions.state == "reconnect") {
                    // Assigning None first makes the value change even when an equal ResumeSession
                    // is already held, because StateFlow ignores assignments equal to its current
                    // value.
                    _sideEffects.value = SideEffects.None
                    _sideEffects.value = SideEffects.ResumeSession(session.hash)
                } else {
                    reducer(Mutations.ShowActiveSessions(miviviaSessions, actions.state))
                }
            }
        }

        // Exactly one of onSuccess and onFailure runs, depending on the Result.
        sessions.onFailure { throwable ->
            reducer(Mutations.SetError(throwable))
        }
    }

    /**
     * ClearSessions and NotHaveChanges fall into the else branch and leave the screen state
     * unchanged.
     */
    private fun reducer(mutations: Mutations) {
        Log.i(this::class.java.simpleName, "mutations -> $mutations")
        when (mutations) {
            is Mutations.ShowActiveSessions -> {
                _activeSessions.value = UIState.Content(
                    sessionsList = mutations.miviviaSession,
                    state = mutations.state,
                )
            }

            is Mutations.SetError -> {
                _activeSessions.value = UIState.Error(mutations.t)
            }

            else -> {}
        }
    }

    sealed interface UIState {
        object Loading : UIState

        data class Content(
            val sessionsList: List<MiviviaSession> = emptyList(),
            @SessionState val state: String = "finished",
        ) : UIState

        data class Error(
            val t: Throwable?
        ) : UIState
    }

    sealed interface Actions {
        object FinishSession : Actions
        object ClearSessions : Actions
        /**
         * A state equal to "reconnect" resumes the first session; any other value shows the
         * session list with that state.
         */
        data class CheckActiveSessions(val state: String) : Actions
    }

    sealed interface SideEffects {
        object None : SideEffects
        data class ResumeSession(val hash: String) : SideEffects
        data class SessionFinished(val sessionData: SessionData) : SideEffects
    }

    sealed interface Mutations {
        object NotHaveChanges : Mutations
        data class SetError(val t: Throwable?) : Mutations
        data class ShowActiveSessions(
            val miviviaSession: List<MiviviaSession>,
            @SessionState val state: String
        ) : Mutations
        object ClearSessions : Mutations
    }

    class Factory(
        private val sessionRepository: SessionRepository,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked; every request gets a MainViewModel cast to T.
            return MainViewModel(sessionRepository) as T
        }
    }
}
