package ru.telvolin.mivivia_tv.phone

import android.app.UiModeManager
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.onNavDestinationSelected
import com.google.firebase.crashlytics.FirebaseCrashlytics
import connectivity.GamepadStatus
import app.device2.DeviceLifecycleObserver
import app.collect.FlowStateCollector
import auth.fragment.ErrorState
import auth.fragment.UserInfoViewModel
import devices.DeviceRepository
import gamepad.EventFactory
import holder.InstanceHolder
import kotlinx.coroutines.launch
import logging2.LifecycleLogger
import nav.PhoneGraphDirections
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.communication.event.GetCommunicationServiceRequest
import ru.telvolin.remoteplay.service.RemoteplayConnectionService
import ru.telvolin.remoteplay.service.RemoteplayConnectionService.GetServiceRequest
import ru.telvolin.remoteplay.service.RemoteplayConnectionService.GetServiceResponse
import ru.telvolin.communication.message.SessionData
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.databinding.PhoneMainActivityBinding
import ru.telvolin.mivivia_tv.common.contracts.StreamActivityResultContract
import ru.telvolin.remoteplay.authentification.api.UnauthorizedException
import ru.telvolin.remoteplay.input.model.GamepadMode
import app.session.ActivityWithResult

/**
 * Основная Activity для телефонов.
 *
 * Управляет навигацией, состоянием игровой сессии и подключением к устройству.
 */
class PhoneActivity : FragmentActivity(), ActivityWithResult {
    lateinit var binding: PhoneMainActivityBinding
    private var hasHandledState = false
    /** Set as the stream screen's result comes: it has routed the phone (the review of a finished session), so the resume after it fetches nothing over it. */
    private var streamReturned = false
    /** The app's stream connection (GetServiceResponse), which a paid session connects before its preparation. */
    private var connectionService: RemoteplayConnectionService? = null
    /** Cleared once the user state says the user is signed out (app.collect.FlowStateCollector). */
    var isAuthorized = true
    private val sessionViewModel = viewModels<EventFactory> {
        viewModelFactory {
            initializer { EventFactory() }
        }
    }
    /**
     * When the launched screen returns with a session result, it goes by its status
     * (SessionResultHandler); without one the session state is fetched again.
     */
    private val activityResultLauncher =
        registerForActivityResult(StreamActivityResultContract()) {
            streamReturned = true
            if (it != null) phone.SessionResultHandler(this).onActivityResult(it)
            else lifecycleScope.launch {
                handleSessionState()
            }
        }
    /**
     * This keeps the bottom bar in step with navigation that did not start from the bar.
     * Destinations without a menu item leave the selection as it is.
     */
    private val destinationChangedListener =
        NavController.OnDestinationChangedListener { _, destination, _ ->
            binding.bottomNavigation.menu.findItem(destination.parent?.id ?: destination.id)?.isChecked = true
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        android.support.v4.media.session.b_2.e(this)?.lifecycleObserver?.let {
            lifecycle.addObserver(it)
        }

        lifecycle.addObserver(LifecycleLogger(PhoneActivity::class.java))
        val pref = getSharedPreferences("device_info_pref_key", MODE_PRIVATE)
        pref.edit {
            this.putBoolean("is_television", false)
            this.putBoolean("is_phone", true)
        }
        Log.i("APP#MTS#MIVIVIA#LOGS", "Written prefs: isTv -> false, isPhone -> true")

        android.support.v4.media.session.b_2.L(this)

        // This property exists only from API 29. Turning it off removes the system contrast scrim
        // behind the navigation bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }

        val deviceRepository = android.support.v4.media.session.b_2.Y(this)
        lifecycle.addObserver(
            DeviceLifecycleObserver(
                deviceRepository = deviceRepository,
                onDevicePrinted = { selectedDevice, _ ->
                    val sharedPreferences =
                        getSharedPreferences("ru.telvolin.mivivia.virtualgamepad.pref", MODE_PRIVATE)
                    val parserGamepadMode =
                        sharedPreferences.getString("ru.telvolin.mivivia.virtualgamepad.mode.value", "XBOX")
                    val isDualShock = GamepadMode.valueOf(parserGamepadMode ?: "XBOX") == GamepadMode.DUALSHOCK

                    lifecycleScope.launch {
                        // The first flag is the selected device's enableCheats and the second is
                        // always true. The DualShock flag comes from the stored gamepad mode.
                        deviceRepository.applyDeviceFlags(selectedDevice.enableCheats, true, isDualShock)
                    }
                },
                onDeviceDisconnected = {
                    // The paired TV left or finished: its pairing screen closes, any other screen stays (an open pad is
                    // another activity, under which this one and its observer have stopped).
                    if (navController.currentDestination?.id == R.id.pairingStateFragment)
                    onBackPressedDispatcher.onBackPressed()
                },
                onDeviceStateChanged = { data ->
                    lifecycleScope.launch {
                        handleSessionStatus(data)
                    }
                },
                onDeviceActiveSessionIssue = {
                    navController.navigate(
                        ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment)
                    )
                },
                onRenaming = { },
                onNameChanged = { deviceName -> sessionViewModel.value.consoleName(deviceName) }
            )
        )

        // BackButton
        onBackPressedDispatcher.addCallback {
            // popBackStack returns false at the start destination, and then back closes the
            // activity.
            if (!navController.popBackStack()) {
                finish()
            }
        }

        binding = PhoneMainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registering comes before the posts so that a response delivered on this thread reaches
        // this activity. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this)

        EventBus.getDefault().post(GetServiceRequest())
        // The device-pairing service turns the paired TV's session notices into NotificationReceived (DeviceLifecycleObserver).
        EventBus.getDefault().post(GetCommunicationServiceRequest())

        // On API 31 and later, night mode is set per application through UiModeManager. Older
        // versions use the AppCompat default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val uiModeManager = getSystemService(UI_MODE_SERVICE) as UiModeManager
            uiModeManager.setApplicationNightMode(UiModeManager.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }

        // This must come after setContentView: navController looks up main_nav_host on each access
        // and throws until the layout holding it is set.
        navController.addOnDestinationChangedListener(destinationChangedListener)
        // The bottom bar hides on the full-screen destinations (NavigationListener).
        navController.addOnDestinationChangedListener(phone.NavigationListener(this))
        lifecycleScope.launch {
            observeNavigationState()
        }
        // The signed-in user's state routes the phone: sign-in once signed out, the offline and VPN
        // screens (app.collect.FlowStateCollector, kind 6).
        lifecycleScope.launch {
            ViewModelProvider(this@PhoneActivity, UserInfoViewModel.Factory)[UserInfoViewModel::class.java]
                .stateFlow.collect(FlowStateCollector(6, this@PhoneActivity))
        }

        binding.bottomNavigation.setOnItemSelectedListener { item ->
            item.onNavDestinationSelected(navController)
        }
        // The tab that is on already leads back to its first screen (the profile from payment methods).
        binding.bottomNavigation.setOnItemReselectedListener { item ->
            (navController.graph.findNode(item.itemId) as? androidx.navigation.NavGraph)?.let { navController.popBackStack(it.startDestinationId, false) }
        }

        // A result under "session_result_key" switches the bottom bar back to the main page; one
        // with session data (the stream preparation's, the ending screen's, the active-session
        // screen's finish) goes by its status.
        supportFragmentManager.setFragmentResultListener(
            "session_result_key",
            this,
        ) { _, result ->
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) result.getParcelable("session_result_bundle", SessionData::class.java)
            else result.getParcelable<SessionData>("session_result_bundle"))?.let {
                lifecycleScope.launch { handleSessionStatus(it) }
                return@setFragmentResultListener
            }
            // Selecting the tab already selected leaves its screens as they are: on the main tab,
            // its screens above the catalogue are closed first.
            navController.popBackStack(R.id.gamesFragment, false)
            binding.bottomNavigation.selectedItemId = R.id.page_main
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        InstanceHolder.instance = null
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Suppress("unused")
    fun onConnectionService(res: GetServiceResponse) {
        connectionService = res.service
    }

    /**
     * Повторная проверка состояния сессии по запросу проверки интернета
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestToCheckInternet(req: GamepadStatus) {
        lifecycleScope.launch {
            handleSessionState()
        }
    }

    override fun onResume() {
        super.onResume()

        // The session state is refetched on every resume once it has been handled (the start's comes
        // with the loaded user, not on a VPN), so returning to the app reflects the device's current session;
        // not on the return from the stream screen, whose result has routed the phone.
        if (hasHandledState && !streamReturned) lifecycleScope.launch {
            handleSessionState()
        }
        streamReturned = false
    }

    /**
     * Обработка статуса сессии, полученного от устройства
     */
    private suspend fun handleSessionStatus(data: SessionData) {
        // Statuses not listed here are ignored.
        when (data.status) {
            "paid" -> {
                val sharedPreferences: SharedPreferences? =
                    getSharedPreferences("ru.telvolin.mivivia.virtualgamepad.pref", MODE_PRIVATE)
                val parserGamepadMode =
                    sharedPreferences?.getString("ru.telvolin.mivivia.virtualgamepad.mode.value", "XBOX")
                // A missing preference falls back to "XBOX". A stored string that is not a
                // GamepadMode name makes valueOf throw IllegalArgumentException.
                val isDualShock = GamepadMode.valueOf(parserGamepadMode ?: "XBOX") == GamepadMode.DUALSHOCK

                android.support.v4.media.session.b_2.Y(this)
                    .applyDeviceFlags(data.isVirtualGamepad, true, isDualShock)
                    .onSuccess {
                        // As TvActivity.initConnectionService: a connecting or connected service is dropped first, since
                        // init throws then. The phone shows the video unless it is the paired TV's virtual gamepad
                        // (controls only, as the device-state observer connects it).
                        connectionService?.apply {
                            if (currentStatus == RemoteplayConnectionService.Status.CONNECTING || currentStatus == RemoteplayConnectionService.Status.CONNECTED)
                                disconnect(null)
                            init(data.hash, data.isVirtualGamepad, 3, 1)
                            startConnecting()
                        }
                        navController.navigate(
                            ActionOnlyNavDirections(R.id.action_global_stream_preparation_graph)
                        )
                    }.onFailure {
                        navController.navigate(
                            ActionOnlyNavDirections(R.id.action_global_main)
                        )
                        // The toast falls back to a fixed text when the error has no message.
                        Toast.makeText(this, it.message ?: "Unknown error", Toast.LENGTH_LONG).show()
                    }
            }

            "reconnect" -> {
                // Outside the ending and disconnection-error screens, the graph is rebuilt to
                // start at stream preparation. On those two screens it pops back instead, and
                // rebuilds only when there is nothing to pop.
                if (navController.currentBackStackEntry?.destination?.id != R.id.endingGameFragment
                    && navController.currentBackStackEntry?.destination?.id != R.id.disconnectionErrorFragment
                ) {
                    navigateToGraph(R.id.stream_preparation_graph)
                } else if (!navController.popBackStack()) {
                    navigateToGraph(R.id.stream_preparation_graph)
                }
            }

            "prepared" -> {
                // The paired TV's stream (its hash): the phone joins it as its pad, controls only, as the device-state
                // observer's connecting step (androidx/room/k1_2's ConnectingAction) does. No hash and nothing connected: no stream.
                val communicator = android.support.v4.media.session.b_2.Y(this).communicator
                if (data.hash.isNotEmpty() && !communicator.isConnected()) {
                    communicator.connect(data.hash, true, 3, 1, true, GamepadMode.valueOf(getSharedPreferences("ru.telvolin.mivivia.virtualgamepad.pref", MODE_PRIVATE)
                        .getString("ru.telvolin.mivivia.virtualgamepad.mode.value", "XBOX") ?: "XBOX") == GamepadMode.DUALSHOCK)
                    communicator.activate()
                }
                if (data.hash.isNotEmpty() || communicator.isConnected())
                activityResultLauncher.launch(R.navigation.phone_stream_navigation)
            }

            "finished" -> {
                navController.navigate(
                    PhoneGraphDirections.actionGlobalReview(
                        reviewUrl = data.reviewUrl,
                        sessionId = data.sessionId,
                        duration = data.duration,
                        sessionStart = data.sessionStart,
                        computerName = data.computerName
                    )
                )
            }

            "empty" -> {
                // The inclusive flag is false, so serversFragment stays on top. The main screen is
                // opened only when serversFragment is not on the back stack.
                if (!navController.popBackStack(R.id.serversFragment, false)) {
                    navController.navigate(
                        ActionOnlyNavDirections(R.id.action_global_main)
                    )
                }
            }

            else -> {}
        }
    }


    /**
     * Обработка текущего состояния сессии устройства
     */
    suspend fun handleSessionState() {
        val stateResult = android.support.v4.media.session.b_2.Y(this).fetchSessionState()

        stateResult.onSuccess { response ->
            hasHandledState = true

            // A null response means there is no active session, so both the screen and the bottom
            // bar return to the main page.
            if (response == null) {
                navController.navigate(
                    ActionOnlyNavDirections(R.id.action_global_main)
                )
                binding.bottomNavigation.selectedItemId = R.id.page_main
                return@onSuccess
            }

            // Сохранение последней игры и сервера из активной сессии
            if (response.sessionPayload?.gameModel != null && response.sessionPayload.server != null) {
                android.support.v4.media.session.b_2.H(this).apply {
                    // The app's global state (GlobalSaveStateHandle) keeps these for the screens
                    // that read lastOpenedGame / lastSelectedServerAttributes.
                    set(
                        "global_last_opened_game",
                        response.sessionPayload.gameModel
                    )
                    set(
                        "global_last_selected_server_filters",
                        response.sessionPayload.server
                    )
                }
            }

            this@PhoneActivity.navController.navigate(
                PhoneGraphDirections.actionGlobalActiveSession(response)
            )
        }.onFailure { error ->
            if (error is UnauthorizedException) {
                navController.navigate(
                    ActionOnlyNavDirections(R.id.action_global_authFragment)
                )
            } else {
                // Offline this is the internet-error screen, else the unexpected one, as the user
                // state's errors are routed.
                FlowStateCollector(6, this).emit(ErrorState("", Exception(error)))
            }
            val stackTrace = error.stackTraceToString()
            Log.e("APP#MTS#MIVIVIA#LOGS", DeviceRepository::class.java.simpleName + "# -> " + stackTrace)
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey("Location", DeviceRepository::class.java.simpleName)
                setCustomKey("SecondTag", "")
                // The trace is sent as the message of a new Throwable, so the report's own trace
                // points here and the original trace appears as text.
                recordException(Throwable(stackTrace))
            }
        }
    }

    /**
     * Наблюдение за навигационными событиями ViewModel
     */
    suspend fun observeNavigationState() {
        // The first access creates the view model. Collection runs until lifecycleScope is
        // cancelled.
        val viewModel = sessionViewModel.value

        viewModel.navigationState.collect { directions ->
            navController.navigate(directions)
        }
    }

    /**
     * Navigation graph controller
     */
    val navController: NavController
        get() = (supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment)
            .navController

    /**
     * Пересоздание графа телефона с заданным стартовым назначением
     */
    private fun navigateToGraph(static: Int) {
        // Replacing the graph drops the whole back stack. Any exception is logged and swallowed,
        // leaving the current graph in place.
        try {
            navController.apply {
                val graph = navInflater.inflate(R.navigation.phone_graph)
                graph.setStartDestination(static)
                setGraph(graph, null)
            }
        } catch (e: Exception) {
            Log.e(
                "APP#MTS#MIVIVIA#LOGS",
                "\n === Checked Exception === \n" + e.stackTraceToString() +
                        "======================================================== "
            )
        }
    }
}
