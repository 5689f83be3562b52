package auth.fragment

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.Companion.APPLICATION_KEY
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineStart
import ru.telvolin.remoteplay.authentification.api.RemoteplayMtsAuthImpl
import ru.telvolin.remoteplay.authentification.api.UnauthorizedException
import ru.telvolin.remoteplay.authentification.api.UserInfoApiImpl
import ru.telvolin.remoteplay.authentification.data.TokenRepo
import ru.telvolin.remoteplay.authentification.api.services.UserInfoApi

class UserInfoViewModel(userInfoApi: UserInfoApiImpl) : ViewModel() {

    private val userInfoApi: UserInfoApi = userInfoApi

    private lateinit var cachedUserName: String
    private val state = MutableStateFlow<UserState>(SessionState(null))
    val stateFlow: StateFlow<UserState>

    private var lastFetchTime: Long = 0
    /**
     * Int.MIN_VALUE marks "never fetched", so the cache check below cannot mistake it for a real
     * count.
     */
    private var freeMinutes =  Int.MIN_VALUE//минуты


    /**
     * Загружает инфу о бесплатных минутах
     * @param force - принудительное обновление
     * @returns кол-во бесплатных минут
     */
    suspend fun fetchFreeMinutes(force: Boolean = false): Result<Int> {
        // Minutes are only fetched for a loaded user; an error state passes its own exception on
        // to the caller.
        val userState = state.value
        if (userState is ErrorState) {
            return Result.failure(userState.throwable)
        }
        if (userState !is LoadedUser) {
            return Result.failure(IllegalStateException("User not loaded or unauthorized"))
        }

        // Возвращаем кэшированные минуты, если не force и не старше 60 секунд
        if (!force && freeMinutes != Int.MIN_VALUE && System.currentTimeMillis() - lastFetchTime < 60_000) {
            return Result.success(freeMinutes)
        }

        // The request runs even when the cache is bypassed by force, and on failure the state and
        // the cache stay as they were.
        val result = userInfoApi.getUserInfo()
        result.exceptionOrNull()?.let { return Result.failure(it) }

        val userInfo = result.getOrThrow()
        // Атомарно заменяем состояние на загруженного пользователя
        while (true) {
            val oldValue = state.value
            val newValue = LoadedUser(userInfo.name !!, userInfo.avatar)
            if (state.compareAndSet(oldValue, newValue)) break
        }
        // A missing count stores the sentinel again, so the next call fetches instead of serving
        // the cache.
        freeMinutes = userInfo.freeMinutes ?: Int.MIN_VALUE
        lastFetchTime = System.currentTimeMillis()
        if (freeMinutes == Int.MIN_VALUE) {
            return Result.failure(IllegalStateException("Free minutes not available"))
        }
        return Result.success(freeMinutes)
    }

    /**
     * The free minutes after something may have changed them (a promo code accepted): once the user's load has ended
     * (the state is no longer a session state), fetched as [fetchFreeMinutes] does.
     */
    suspend fun updateFreeMinutes(force: Boolean): Result<Int> {
        state.first { it !is SessionState }
        return fetchFreeMinutes(force)
    }

    fun getCurrentUser()= state.value as? LoadedUser

    init {
        // stateFlow is assigned before resetSession runs, so observers see the session state from
        // the first value on.
        this.stateFlow = state
            .map { it }
            .stateIn(viewModelScope, SharingStarted.Eagerly, SessionState(null))
        resetSession(null)
    }

    /**
     * Sets the session state at once, then loads the user in the background; a failure keeps the
     * session id as the user name, or "" for null.
     */
    fun resetSession(sessionId: String?) {
        val newState = SessionState(sessionId)
        state.value = newState
        viewModelScope.launch {
            userInfoApi.getUserInfo()
                .onSuccess { userInfo -> state.value = LoadedUser(userInfo.name!!, userInfo.avatar) }
                .onFailure { error ->
                    // A token the service refuses is no error of the app: the user is to sign in.
                    state.value = if (error is UnauthorizedException) Unauthorized else ErrorState(sessionId.orEmpty(), Exception(error))
                }
        }
    }

    /** Puts the screen into the error state with [message], e.g. when the user can't be loaded. */
    fun updateState(message: String) {
        state.value = ErrorState(message, Exception(message))
    }

    /** The app context the phone screens' factory hands in; logout needs it for the token. */
    private var appContext: Context? = null

    /** Logs out at the auth service, drops the saved token and says the user signed out. */
    fun logout(): Job = viewModelScope.launch(Dispatchers.IO, CoroutineStart.ATOMIC) {
        val context = appContext ?: return@launch
        runCatching { RemoteplayMtsAuthImpl(context).logout() }
        TokenRepo.invalidateToken(context)
        state.value = LoggedOut
    }

    /** Builds the activity-wide instance the phone screens share. */
    object Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            val app = checkNotNull(extras[APPLICATION_KEY])
            return UserInfoViewModel(UserInfoApiImpl(app)).also { it.appContext = app } as T
        }
    }
}
