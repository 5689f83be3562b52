/*
 * Bundles many unrelated suspend tasks for screens, device handling, repositories and the
 * application object into one callable type. Each instance is built from a receiver and a case
 * index, and invoke routes to the one private method for that index. Every method casts the
 * receiver to the type it expects, so the two constructor arguments must match; a mismatch throws
 * ClassCastException, which becomes a failure Result only in loadAppConfig and loadItems. Some
 * branches build further lambdas themselves, as reconnectSession runs case 22 through withContext
 * before reconnecting. UI branches return Unit, while loading branches hand a Result or a plain
 * value back to whoever awaits the call.
 */
package app.mivivia.coroutines

import account.AccountErrorHandler
import account.AccountRepository
import account.PhoneInputFragment
import account.PhoneSubmitLambda
import account.UserProfile
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.leanback.app.c_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import androidx.paging.RemoteMediator
import androidx.room.r1_2
import androidx.room.v_2
import backoff.FibonacciBackoff
import collectors.StatsCollector
import com.google.gson.Gson
import computers.ComputersLoader
import computers.ListLoader
import config.AppConfig
import config.AppConfigRepository
import dao.GamepadMappingDao
import dbtasks.DaoSuspendLambda
import app.device2.ConnectionError
import app.device2.ConnectionStateHolder
import app.device2.DeviceCommunicator
import devices.DeviceRequestLambda
import app.device2.SessionDeviceManager
import inputs.InputState
import items.ComputerItem
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext
import logging.LogHelper
import models.ComputerFilter
import models.ComputersResult
import queries.ComputersQuery
import queries.RepositoryQuery
import resources.Drawables
import ru.telvolin.design.Input
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.api.PingAverage
import ru.telvolin.mivivia_tv.MiviviaTvApplication
import ru.telvolin.mivivia_tv.SessionHistoryFragment
import ru.telvolin.mivivia_tv.TabsView
import ru.telvolin.mivivia_tv.common.ui.EndingGameFragment
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase_Impl
import ru.telvolin.mivivia_tv.phone.ui.auth.PhoneMiviviaAuthFragment
import ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment
import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesFragment
import ru.telvolin.mivivia_tv.phone.ui.payment_methods.PaymentMethodsFragment
import ru.telvolin.mivivia_tv.phone.ui.profile.ProfileFragment
import ru.telvolin.mivivia_tv.television.ActiveSessionFragment
import ru.telvolin.mivivia_tv.television.GamepadSettingFragment
import ru.telvolin.mivivia_tv.television.GamesSearchFragment
import ru.telvolin.mivivia_tv.television.games.GamesFragment
import ru.telvolin.mivivia_tv.television.servers.ServersFragment
import ru.telvolin.mivivia_tv.ui.settings.MiviviaTvStreamNavigationFragment
import ru.telvolin.mivivia_tv.ui.settings.StreamSettingsGraphicFragment
import ru.telvolin.mivivia_tv.ui.settings.StreamSettingsHotKeysFragment
import ru.telvolin.gamepadvizard.DeviceEventMapper
import ru.telvolin.remoteplay.authentification.api.services.PhoneSubmitResponse
import ru.telvolin.remoteplay.authentification.api.services.handleDefaultErrors
import scheduling.DelayedTask
import serverlist.ServersSuspendLambda
import sessions.SessionSuspendLambda
import settings.SettingsSuspendLambda
import stats.StreamStats
import app.remoteplay.ConnectionState
import viewmodels.DataViewModel

/**
 * Объединённые suspend-лямбды экранов; выполняемая ветка выбирается по caseIndex,
 * receiver — захваченный объект ветки.
 */
class MiviviaSuspendLambda(
    private val receiver: Any?,
    private val caseIndex: Int,
) : suspend (Any?) -> Any? {

    /**
     * The argument is whatever the caller passes; withContext, for example, passes its
     * CoroutineScope. Only case 3 reads it, and there it must be a FlowCollector. Any index
     * outside 0..28, including a negative one, falls through to openAccountPage.
     */
    override suspend fun invoke(scope: Any?): Any? = when (caseIndex) {
        0 -> finishGame()
        1 -> connectStream()
        2 -> refreshDatabase()
        3 -> emitInitialRefresh(scope)
        4 -> observeSessionDevice()
        5 -> resetGamepadMapping()
        6 -> observeSearch()
        7 -> loadAppConfig()
        8 -> checkFreeMinutes()
        9 -> observeServers()
        10 -> showStreamHint()
        11 -> observeGraphicSettings()
        12 -> observeHotKeySettings()
        13 -> loadUserInfo()
        14 -> submitPhone()
        15 -> measurePing()
        16 -> loadComputers()
        17 -> loadItems()
        18 -> observeAuth()
        19 -> queryRepository()
        20 -> updateComputersTabs()
        21 -> runDelayedTask()
        22 -> waitBackoff()
        23 -> logSessionStats()
        24 -> loadSessionHistory()
        25 -> updateFreeMinutes()
        26 -> reconnectSession()
        27 -> unpairDevice()
        28 -> observePaymentMethods()
        else -> openAccountPage()
    }

    /**
     * Fetches the free-minute count, then shows or hides the counter block. A failed fetch only
     * logs its stack trace, so the views keep their previous state.
     */
    private suspend fun updateFreeMinutes(): Any? {
        val fragment = receiver as PhoneGamesFragment
        val repository: AccountRepository = fragment.accountRepository
        val result = repository.getFreeMinutes(false)
        result.onSuccess { minutes ->
            val container: View = fragment.binding.freeMinutesContainer as LinearLayout
            // A count of zero or below hides the whole container. The label below is still filled
            // in either way.
            container.visibility = if (minutes <= 0) View.GONE else View.VISIBLE
            val label = fragment.binding.freeMinutesText as TextView
            val context = fragment.requireContext()
            val template = context.getString(R.string.account_free_minutes)
            // The template gets whole hours and the leftover minutes. For example, 125 minutes
            // gives 125 / 60 = 2 and 125 % 60 = 5.
            label.text = String.format(template, minutes / 60, minutes % 60)
        }
        result.exceptionOrNull()?.let { error ->
            LogHelper.logError(Result::class.java, StringBuilder(), "# -> ", error.stackTraceToString(), "APP#EXAMPLE#GAMESTREAM#LOGS")
        }
        return Unit
    }

    /**
     * Waits through one backoff step before tearing down and reopening the connection. resetState
     * must run before connect so the new attempt starts from cleared state.
     */
    private suspend fun reconnectSession(): Any? {
        val communicator = receiver as DeviceCommunicator
        try {
            val reconnect = communicator.reconnectHandler as c_2
            // Runs waitBackoff, case 22, on the handler's FibonacciBackoff. Each reconnect
            // therefore waits one step longer than the last, until the sequence resets.
            withContext(Dispatchers.Default, MiviviaSuspendLambda(reconnect, 22))
            communicator.resetState()
            communicator.connect()
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than reported, so a cancelled reconnect does not
            // post a ConnectionError to the listener.
            throw e
        } catch (e: Exception) {
            (communicator.listener as ConnectionStateHolder).post(ConnectionError(e.message ?: "Failed to reconnect"))
        }
        return Unit
    }

    /**
     * Returns whether the device ends up unpaired. When isPaired reports false, it returns true at
     * once without any request.
     */
    private suspend fun unpairDevice(): Any? {
        val manager = receiver as SessionDeviceManager
        if (!SessionDeviceManager.isPaired(manager.device, "Unpaired")) {
            return true
        }
        val handler = manager.actionHandler
        val deviceId = manager.device!!.deviceId
        // The unpair request runs in the handler scope's coroutine context, and its result must be
        // a Boolean or the cast throws.
        val unpaired = withContext(
            (handler.scope as CoroutineScope).coroutineContext,
            DeviceRequestLambda(handler, deviceId, null, 1),
        ) as Boolean
        if (unpaired) {
            manager.clearDevice()
            return true
        }
        // On failure the device reference is kept, so a later call will try the request again.
        Log.w("SessionDeviceManager", "Unpaired failed")
        return false
    }

    private suspend fun finishGame(): Any? {
        val fragment = receiver as EndingGameFragment
        if ("production".equals("production", ignoreCase = false)) {
            fragment.finishSessionViaResult()
        } else {
            fragment.finishSessionAndNotify()
        }
        return Unit
    }

    /**
     * A missing session counts the same as one that is not CONNECTED and triggers connect(false).
     * Only an already connected session is resumed.
     */
    private suspend fun connectStream(): Any? {
        val controller = receiver as StreamSessionController
        if (controller.session?.state != ConnectionState.CONNECTED) {
            controller.connect(false)
        } else {
            controller.resumeStream()
        }
        return Unit
    }

    private suspend fun refreshDatabase(): Any? {
        (receiver as r1_2).f()
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    private suspend fun emitInitialRefresh(scope: Any?): Any? {
        // This branch relies on the invoke argument being a FlowCollector of Boolean. It emits
        // exactly one value and then returns.
        val collector = scope as FlowCollector<Boolean>
        // Действие инициализации здесь всегда отсутствует
        val action: RemoteMediator.InitializeAction? = null
        collector.emit(action == RemoteMediator.InitializeAction.LAUNCH_INITIAL_REFRESH)
        return Unit
    }

    private suspend fun observeSessionDevice(): Any? {
        val fragment = receiver as ActiveSessionFragment
        val manager = b_2.Z(fragment)
        manager.withDevice(SessionSuspendLambda(fragment, null, 1))
        return Unit
    }

    /**
     * The order matters: the stored mapping is handled through the DAO first, then the in-memory
     * mapping for this device key is dropped, and only then are the rows rebuilt from the device
     * profile.
     */
    private suspend fun resetGamepadMapping(): Any? {
        val fragment = receiver as GamepadSettingFragment
        val adapter = fragment.optionsAdapter
        val repository = b_2.q(fragment)
        val mapping = fragment.currentMapping()
        val dao = repository.dao as GamepadMappingDao
        b_2.V(dao.database as LocalDataBase_Impl, false, true, DaoSuspendLambda(dao, 6, mapping))
        DeviceEventMapper.removeMapping(fragment.gamepadService.deviceKey())
        fragment.items = fragment.buildItems(fragment.gamepadService.deviceProfile())
        // Submitting an empty list before the rebuilt one makes the differ compare the new items
        // against nothing, so every row is bound again instead of being matched to the old rows.
        adapter.differ.submitList(emptyList(), null)
        adapter.differ.submitList(fragment.items, null)
        return Unit
    }

    private suspend fun observeSearch(): Any? {
        val fragment = receiver as GamesSearchFragment
        // repeatOnLifecycle starts the block each time the fragment reaches RESUMED and cancels it
        // when it drops below. This call itself suspends until the lifecycle is destroyed.
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED, ScreenSuspendLambda(fragment, null, 4))
        return Unit
    }

    /**
     * Returns the cached Result when one exists. A freshly parsed config is cached, but a failure
     * is not, so the next call fetches again. The Context cast sits inside the try, so a wrong
     * receiver also ends up as a failure Result.
     */
    private suspend fun loadAppConfig(): Any? {
        val cached = AppConfigRepository.cachedConfig
        if (cached != null) {
            return cached
        }
        return try {
            val json = MiviviaApi(receiver as Context).getAppConfig() as String
            val config = Gson().fromJson(json, AppConfig::class.java)
            AppConfigRepository.cachedConfig = Result.success(config)
            Result.success(config)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private suspend fun checkFreeMinutes(): Any? {
        val fragment = receiver as GamesFragment
        // Without an account repository, no request is made at all.
        val repository = fragment.accountRepository ?: return Unit
        val result = repository.getFreeMinutes(false)
        // Success triggers b_2.N whatever the minute count is; the value itself is not inspected
        // here.
        result.onSuccess {
            b_2.N(fragment)
        }
        result.exceptionOrNull()?.let { error ->
            LogHelper.logError(Result::class.java, StringBuilder(), "# -> ", error.stackTraceToString(), "APP#EXAMPLE#GAMESTREAM#LOGS")
        }
        return Unit
    }

    private suspend fun observeServers(): Any? {
        val fragment = receiver as ServersFragment
        // collectLatest cancels the handler for the previous server list as soon as a new one
        // arrives. This call runs as long as the flow keeps emitting.
        fragment.viewModel.servers.collectLatest(ServersSuspendLambda(fragment, null, 0))
        return Unit
    }

    /**
     * Shows the hint with its content and hides the progress bar, then hides the card after a
     * one-minute delay. If the coroutine is cancelled during the delay, the card stays visible.
     */
    private suspend fun showStreamHint(): Any? {
        val fragment = receiver as MiviviaTvStreamNavigationFragment
        (fragment.binding.hintCard as CardView).visibility = View.VISIBLE
        (fragment.binding.hintContent as LinearLayout).visibility = View.VISIBLE
        (fragment.binding.progressBar as ProgressBar).visibility = View.GONE
        delay(60000L)
        (fragment.binding.hintCard as CardView).visibility = View.GONE
        return Unit
    }

    private suspend fun observeGraphicSettings(): Any? {
        val fragment = receiver as StreamSettingsGraphicFragment
        // Same pattern as the hot-keys branch, differing only in the fragment type and in using
        // SettingsSuspendLambda case 3.
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED, SettingsSuspendLambda(2, null, 3))
        return Unit
    }

    private suspend fun observeHotKeySettings(): Any? {
        val fragment = receiver as StreamSettingsHotKeysFragment
        fragment.repeatOnLifecycle(Lifecycle.State.RESUMED, SettingsSuspendLambda(2, null, 4))
        return Unit
    }

    /**
     * On success, updates the profile state, name, free minutes and last-update time in epoch
     * milliseconds. handleDefaultErrors then receives the Result whatever its outcome, along with
     * three AccountErrorHandler variants numbered 0 to 2.
     */
    private suspend fun loadUserInfo(): Any? {
        val repository = receiver as AccountRepository
        val result = repository.userInfoApi.getUserInfo()
        result.onSuccess { info ->
            repository.profile.value = UserProfile(info.name.toString(), info.avatar)
            repository.userName = info.name.toString()
            // A missing free-minute value is stored as Int.MIN_VALUE, which keeps it distinct from
            // a real zero.
            repository.freeMinutes = info.freeMinutes ?: Int.MIN_VALUE
            repository.lastUpdate = System.currentTimeMillis()
        }
        handleDefaultErrors(
            result,
            AccountErrorHandler(repository, 0),
            AccountErrorHandler(repository, 1),
            AccountErrorHandler(repository, 2),
        )
        return Unit
    }

    /**
     * Shows progress, sends the phone number on the IO dispatcher, and picks one of three
     * outcomes. A non-null form takes precedence over field errors, and a null response falls
     * through to the toast.
     */
    private suspend fun submitPhone(): Any? {
        val fragment = receiver as PhoneInputFragment
        fragment.showProgress()
        val phone = fragment.phoneValue
        // The submit result may be null, so every check below uses safe calls.
        val response = withContext(Dispatchers.IO, PhoneSubmitLambda(fragment, phone, null, 2)) as PhoneSubmitResponse?
        if (response?.form != null) {
            when (response.form) {
                "captcha" -> fragment.showCaptcha(response.image)
                "phone" -> fragment.hideProgress()
                "otp" -> fragment.showOtpInput()
            }
        } else if (response?.phone != null) {
            // Field errors hide the progress and mark the input as erroneous in one of two ways,
            // depending on inputStyle. Only the first message for the phone field is shown.
            fragment.hideProgress()
            if (fragment.inputStyle == "phone") {
                (fragment.binding.phoneInput as Input).setState(InputState.ERROR)
            } else {
                fragment.binding.phoneInput.background =
                    Drawables.get(R.drawable.round_input_error, fragment.requireContext())
            }
            val errorView = fragment.binding.phoneError
            errorView.text = response.phone!![0]
            errorView.visibility = View.VISIBLE
        } else {
            fragment.hideProgress()
            Toast.makeText(
                fragment.context,
                fragment.getString(R.string.error_sending_phone_number),
                Toast.LENGTH_LONG,
            ).show()
        }
        return Unit
    }

    private suspend fun measurePing(): Any? {
        // The receiver must be a String, and the value from PingAverage.calculate is returned as
        // is.
        return PingAverage.calculate(receiver as String, 3)
    }

    private suspend fun loadComputers(): Any? {
        val loader = receiver as ComputersLoader
        // Every failure inside becomes a failure Result: the user-info fetch, the non-null
        // assertions, the casts and the query.
        return runCatching {
            val info = loader.userInfoApi.getUserInfo().getOrThrow()
            // The saved filter is looked up by the user's name, and its bounds and options feed
            // the query.
            val filter = loader.filterStore.load(info.name!!) as ComputerFilter
            val repository = loader.computersRepository
            val result = withContext(
                repository.d as CoroutineDispatcher,
                ComputersQuery(
                    repository,
                    loader.game.id,
                    loader.platformId,
                    filter.fromValue,
                    filter.toValue,
                    filter.firstOption,
                    filter.secondOption,
                    loader.freeOnly,
                    null,
                ),
            ) as ComputersResult
            val pingInfo = result.pingInfo
            val response = result.response
            response.computers.map { computer ->
                // Ключи пингов хранятся с "_" вместо "."
                val ping = computer.ping[(pingInfo.first as String).replace(".", "_")] as Int?
                val latency = (pingInfo.second as Number).toLong() + (ping ?: 0)
                // The two price arguments differ only in the discount: the first is computed with
                // null and the second with response.discount.
                ComputerItem(
                    computer.id!!.toInt(),
                    computer.name!!,
                    ComputersLoader.calculatePrice(computer.price!!, response.comission, null),
                    computer.tariff_id!!.toInt(),
                    loader.game,
                    computer.cpu!!,
                    computer.gpu!!,
                    latency,
                    loader.resolveGameKey(computer.game_id, loader.game.id),
                    ComputersLoader.supportsSaves(computer.save_support, loader.game.id.toString()),
                    computer.need_steam_account,
                    ComputersLoader.calculatePrice(computer.price!!, response.comission, response.discount),
                    computer.is_compatible_version,
                )
            }
        }
    }

    /**
     * Returns the list wrapped in a Result. Because the receiver cast is inside the try, a wrong
     * receiver type also yields a failure.
     */
    private suspend fun loadItems(): Any? {
        return try {
            val loader = receiver as ListLoader
            val repository = loader.repository
            val selected = loader.selectedId
            val items = withContext(
                repository.b as CoroutineDispatcher,
                v_2(repository, null, selected, null, 27),
            ) as List<*>
            Result.success(items)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    private suspend fun observeAuth(): Any? {
        val fragment = receiver as PhoneMiviviaAuthFragment
        // This branch is tied to the view lifecycle rather than the fragment's own. Collection
        // stops when the view drops below STARTED and starts again when it returns.
        fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            UiSuspendLambda(fragment, null, 15),
        )
        return Unit
    }

    private suspend fun queryRepository(): Any? {
        val repository = (receiver as DataViewModel).repository
        // Unlike loadItems, this returns the query result without wrapping it and lets exceptions
        // propagate.
        return withContext(repository.d as CoroutineDispatcher, RepositoryQuery(repository, null))
    }

    private suspend fun updateComputersTabs(): Any? {
        val fragment = receiver as PhoneComputersFragment
        val repository: AccountRepository = fragment.accountRepository
        val result = repository.getFreeMinutes(false)
        // With more than zero minutes, tab 1 is selected and the badge hidden. With zero or fewer,
        // tab 0 is selected and the badge shown.
        result.onSuccess { minutes ->
            val tabIndex = if (minutes > 0) 1 else 0
            (fragment.binding.tabs as TabsView).selectTab(tabIndex)
            val tabs = fragment.binding.tabs as TabsView
            val hasFreeMinutes = minutes > 0
            tabs.badge.visibility = if (!hasFreeMinutes) View.VISIBLE else View.GONE
        }
        result.exceptionOrNull()?.let { error ->
            LogHelper.logError(Result::class.java, StringBuilder(), "# -> ", error.stackTraceToString(), "APP#EXAMPLE#GAMESTREAM#LOGS")
        }
        return Unit
    }

    private suspend fun runDelayedTask(): Any? {
        // The entry's value is read and executed only after the 100 ms wait.
        delay(100L)
        ((receiver as Map.Entry<*, *>).value as DelayedTask).execute()
        return Unit
    }

    /**
     * The delay is taken from the value read before the pair advances. Starting from the reset
     * state of 0 and 1, the waits are 0, 1, 1, 2, 3, 5 seconds and so on. Since 6765 is still
     * under the limit, the next wait of 10946 seconds is taken in full, and the pair returns to 0
     * and 1 afterwards.
     */
    private suspend fun waitBackoff(): Any? {
        val reconnect = receiver as c_2
        val backoff = reconnect.b as FibonacciBackoff
        // Задержка растёт по Фибоначчи и сбрасывается, дойдя до 7000
        val seconds = backoff.current
        backoff.current = backoff.next
        backoff.next = backoff.current + seconds
        // The reset happens after the pair has advanced but before the delay, so the value that
        // crosses the limit is still waited out once.
        if (seconds >= 7000L) {
            backoff.current = 0L
            backoff.next = 1L
        }
        // The backoff values are in seconds and are converted to milliseconds here.
        delay(seconds * 1000L)
        return Unit
    }

    /**
     * Sends stream statistics only when there are peer-connection stats, a session id and an API
     * client. Any Exception is logged under the tag "stats" and swallowed.
     */
    private suspend fun logSessionStats(): Any? {
        val app = receiver as MiviviaTvApplication
        try {
            val stats = app.streamClient?.peerConnection?.stats
            val map: HashMap<String, Any>? = if (stats != null) {
                HashMap<String, Any>().also { StreamStats.metricKeys.forEach(StatsCollector(stats, 1, it)) }
            } else {
                null
            }
            val sessionId = app.streamClient?.sessionId
            // With no stats or no session id, nothing is sent.
            if (map == null || sessionId == null) {
                return Unit
            }
            val api = app.miviviaApi ?: return Unit
            api.logSessionStats(sessionId, map)
        } catch (e: Exception) {
            Log.e("stats", e.message, e)
        }
        return Unit
    }

    private suspend fun loadSessionHistory(): Any? {
        val fragment = receiver as SessionHistoryFragment
        // Focus is requested only after loading succeeds, only when the screen config asks for it,
        // and only while the view exists.
        try {
            fragment.loadSessions()
            if (fragment.screenConfig.requestFocus) {
                fragment.view?.requestFocus()
            }
        } catch (e: CancellationException) {
            // Отмена не считается ошибкой
        } catch (e: Exception) {
            // Any other failure navigates to the global unexpected-error destination instead of
            // leaving the screen half loaded.
            b_2.Q(fragment, ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment), null)
        }
        return Unit
    }

    private suspend fun observePaymentMethods(): Any? {
        val fragment = receiver as PaymentMethodsFragment
        // Each new UI state cancels the handling of the previous one before UiSuspendLambda case
        // 21 runs for it.
        fragment.viewModel.uiState.collectLatest(UiSuspendLambda(fragment, null, 21))
        return Unit
    }

    private suspend fun openAccountPage(): Any? {
        val fragment = receiver as ProfileFragment
        val context = fragment.requireContext()
        // The account URL from the app config is opened through ACTION_VIEW. When the config
        // cannot be obtained, nothing happens and nothing is logged.
        val result = AppConfigRepository.getConfig(context)
        result.onSuccess { config ->
            fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse((config as AppConfig).accountUrl)))
        }
        return Unit
    }
}
