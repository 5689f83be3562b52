/*
 * Mirrors the status of a separate updater service into a flow that callers can collect. check,
 * install and reboot reset the state to Unknown and send an explicit intent to that service. The
 * service reports back with a status-changed broadcast, and getStatus turns its extras into a
 * SystemUpdateState. create must run first to register the receiver, or no status ever arrives.
 * clear unregisters the receiver, and both calls are wrapped in tryError.
 */
package ru.telvolin.mivivia.share.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.share.utils.logged
import ru.telvolin.mivivia.share.utils.tryError

/**
 *  Состояние загрузки и установки обновления приолжения
 */
sealed interface SystemUpdateState {


    /**
     * Начальное состояние
     */
    data object Unknown : SystemUpdateState


    /**
     * Проверка обновления
     */
    data object Checking : SystemUpdateState


    /**
     * Доступное обновление - не обязательное.
     * Пользователь может пропустить обновление.
     */
    data object Optional : SystemUpdateState


    /**
     * Доступное обновление - обязательное.
     */
    data object Mandatory : SystemUpdateState


    /**
     * Нет доступных обновлений.
     */
    data object None : SystemUpdateState


    /**
     * Ошибка загрузки или установки обновления приложения.
     */
    data class Failure(val error: Throwable) : SystemUpdateState


    /**
     * Требуется перезагрузка устройства.
     */
    data object NeedReboot : SystemUpdateState


    /**
     * Установка обновления
     * @property progress в процентах: 0 - 100%
     */
    data class Installing(val progress: Int): SystemUpdateState


    /**
     * Обновление установлено.
     */
    data object Success : SystemUpdateState
}




class MiviviaUpdateManager(
    val context: Context,
    val scope: CoroutineScope
) : BaseMiviviaManager() {

    companion object {
        /**
         * The updater service receives these action strings as intents, and the extras and values
         * below must match what its status broadcasts carry.
         */
        private const val ACTION_STATUS_CHANGED = "ru.telvolin.mivivia.updater.action.STATUS_CHANGED"
        private const val ACTION_TRIGGER_CHECK = "ru.telvolin.mivivia.updater.action.TRIGGER_CHECK"
        private const val ACTION_TRIGGER_REBOOT = "ru.telvolin.mivivia.updater.action.TRIGGER_REBOOT"
        private const val ACTION_TRIGGER_INSTALL = "ru.telvolin.mivivia.updater.action.TRIGGER_INSTALL"

        private const val EXTRA_STATUS = "ru.telvolin.mivivia.updater.extra.EXTRA_STATUS"
        private const val EXTRA_PROGRESS = "ru.telvolin.mivivia.updater.extra.EXTRA_PROGRESS"
        private const val EXTRA_MESSAGE = "ru.telvolin.mivivia.updater.extra.EXTRA_MESSAGE"

        private const val VALUE_STATUS_CHECKING = "ru.telvolin.mivivia.updater.value.STATUS_CHECKING"
        private const val VALUE_STATUS_INSTALLING =
            "ru.telvolin.mivivia.updater.value.STATUS_INSTALLING"
        private const val VALUE_STATUS_AVAILABLE_NONE =
            "ru.telvolin.mivivia.updater.value.STATUS_AVAILABLE_NONE"
        private const val VALUE_STATUS_AVAILABLE_MANDATORY =
            "ru.telvolin.mivivia.updater.value.STATUS_AVAILABLE_MANDATORY"
        private const val VALUE_STATUS_AVAILABLE_OPTIONAL =
            "ru.telvolin.mivivia.updater.value.STATUS_AVAILABLE_OPTIONAL"
        private const val VALUE_STATUS_SUCCESS = "ru.telvolin.mivivia.updater.value.STATUS_SUCCESS"
        private const val VALUE_STATUS_FAILURE = "ru.telvolin.mivivia.updater.value.STATUS_FAILURE"
        private const val VALUE_STATUS_REBOOT = "ru.telvolin.mivivia.updater.value.STATUS_REBOOT"

        /**
         * Maps the status extra to a state. For example, STATUS_INSTALLING with a progress of 40
         * gives Installing(40). An unknown or missing status gives None.
         */
        fun getStatus(intent: Intent): SystemUpdateState =
            when (intent.getStringExtra(EXTRA_STATUS)) {
                VALUE_STATUS_CHECKING -> SystemUpdateState.Checking
                VALUE_STATUS_INSTALLING -> {
                    // If the progress extra is absent, the state is Installing(0).
                    val progress = intent.getIntExtra(EXTRA_PROGRESS, 0)
                    SystemUpdateState.Installing(progress)
                }

                VALUE_STATUS_AVAILABLE_NONE -> SystemUpdateState.None
                VALUE_STATUS_AVAILABLE_MANDATORY -> SystemUpdateState.Mandatory
                VALUE_STATUS_AVAILABLE_OPTIONAL -> SystemUpdateState.Optional
                VALUE_STATUS_SUCCESS -> SystemUpdateState.Success
                VALUE_STATUS_FAILURE -> {
                    // The message may be null when the extra is absent, and the Throwable then has
                    // no message.
                    val message = intent.getStringExtra(EXTRA_MESSAGE)
                    SystemUpdateState.Failure(Throwable(message))
                }

                VALUE_STATUS_REBOOT -> {
                    SystemUpdateState.NeedReboot
                }

                else -> SystemUpdateState.None
            }
    }


    private val _state = MutableStateFlow<SystemUpdateState>(SystemUpdateState.Unknown)
    /**
     * The flow collects _state only while it has a subscriber, and a replay of 1 gives each new
     * subscriber the latest state right away.
     */
    val state: SharedFlow<SystemUpdateState> =
        _state.logged("UpdateState").shareIn(scope, SharingStarted.WhileSubscribed(), 1)


    /**
     * Only broadcasts with the status-changed action change the state, and other actions that
     * reach this receiver are ignored.
     */
    private val updateStatusChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The state update runs in a coroutine on the manager's scope, so onReceive returns
            // before the state changes.
            scope.launch {
                if (intent.action == ACTION_STATUS_CHANGED) {
                    val status = getStatus(intent)
                    Log.i(
                        "APP#MTS#MIVIVIA#LOGS",
                        "MiviviaUpdateManager#MiviviaUpdateManager -> Receive: action=${intent.action}, status=$status"
                    )

                    _state.update {
                        status
                    }
                }
            }
        }
    }

    /**
     * Проверить доступные обновления
     */
    fun check() {
        // The state is set to Unknown before the request is sent, so a stale status from an
        // earlier run is not shown while the service's next broadcast is pending.
        _state.update { SystemUpdateState.Unknown }

        scope.launch {
            sendIntentToService(ACTION_TRIGGER_CHECK)
        }
    }

    /**
     * Перезапустить устройство, чтобы завершить установку обновления
     */
    fun reboot() {
        _state.update { SystemUpdateState.Unknown }

        scope.launch {
            sendIntentToService(ACTION_TRIGGER_REBOOT)
        }
    }

    /**
     * Установить обновление
     */
    fun install() {
        _state.update { SystemUpdateState.Unknown }

        scope.launch {
            sendIntentToService(ACTION_TRIGGER_INSTALL)
        }
    }

    /**
     * Вызвать действие из сервиса MiviviaUpdater.
     * @param action действие для сервиса
     */
    private fun sendIntentToService(action: String) {
        // Setting the class name makes the intent explicit, so it reaches only the UpdaterService
        // component in the updater package.
        val intent = Intent().apply {
            this.action = action
        }

        // Указываем имя сервиса
        intent.setClassName("ru.telvolin.mivivia.updater", "ru.telvolin.mivivia.updater.UpdaterService")
        // This only starts the service with the action, and the result comes back later through
        // the status broadcast.
        context.startService(intent)
    }

    /**
     * The receiver is registered for the status-changed action only, and it must be registered
     * before any commands are sent so that replies are not missed.
     */
    override fun create() {
        tryError {
            context.registerReceiver(
                updateStatusChangeReceiver,
                IntentFilter(ACTION_STATUS_CHANGED)
            )
        }
    }

    /**
     * Unregistering a receiver that was never registered throws, and in this case the call is
     * wrapped in tryError.
     */
    override fun clear() {
        tryError {
            context.unregisterReceiver(updateStatusChangeReceiver)
        }
    }
}
