/*
 * Runs the TV app's single activity: it sets up device information, asks over EventBus for the
 * gamepad, communication and remote-play connection services, and stores the replies its
 * subscriber methods receive. It then checks the internet, measures STUN hosts and chooses a start
 * screen from login and onboarding state. Most navigation replaces the whole graph with a new
 * start destination (showMainNavigation). Key events go through the dpad handler, gamepad mapping
 * and obtain before reaching the focused view. Sessions are reconnected or finished against the
 * API, paired devices are told through communicationService, and the drawer menu is built after
 * login and kept in step with each opened fragment.
 */
package ru.telvolin.mivivia_tv.television

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.IdRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import java.io.IOException
import java.math.BigDecimal
import java.util.NoSuchElementException
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.app_update_manager.CheckAppUpdateUtils
import ru.telvolin.communication.event.GetCommunicationServiceRequest
import ru.telvolin.communication.event.GetCommunicationServiceResponse
import ru.telvolin.communication.event.NotificationReceived
import ru.telvolin.communication.message.SessionData
import ru.telvolin.communication.service.InterAppCommunicationService
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.api.PingUtils
import ru.telvolin.mivivia.api.model.MiviviaSession
import ru.telvolin.mivivia.share.services.GlobalSaveStateHandle
import ru.telvolin.mivivia.share.utils.stackTraceToStringOrUnknown
import ru.telvolin.mivivia_tv.FlowGameDirections
import ru.telvolin.mivivia_tv.MiviviaTvApplication
import ru.telvolin.mivivia_tv.LogoutFragment
import ru.telvolin.mivivia_tv.MainGraphDirections
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.SessionHistoryFragment
import ru.telvolin.mivivia_tv.SettingsFragment
import ru.telvolin.mivivia_tv.clearGamepadInfo
import ru.telvolin.mivivia_tv.dpadEventHandler
import ru.telvolin.mivivia_tv.globalSaveStateHandle
import ru.telvolin.mivivia_tv.backspaceHandler
import ru.telvolin.mivivia_tv.registerMiviviaServiceProvider
import ru.telvolin.mivivia_tv.common.contracts.StreamActivityResultContract
import ru.telvolin.mivivia_tv.common.event.BestServerRequest
import ru.telvolin.mivivia_tv.common.event.BestServerResponse
import ru.telvolin.mivivia_tv.common.event.GamepadServiceGetRequest
import ru.telvolin.mivivia_tv.common.event.GamepadServiceGetResponse
import ru.telvolin.mivivia_tv.common.event.InternetCheckRequest
import ru.telvolin.mivivia_tv.common.event.ShowedOnboardingResponse
import ru.telvolin.mivivia_tv.common.event.TechnicalError
import ru.telvolin.mivivia_tv.common.ui.DisconnectionErrorFragment
import ru.telvolin.mivivia_tv.common.ui.EndingGameFragment
import ru.telvolin.mivivia_tv.common.ui.InternetErrorFragment
import ru.telvolin.mivivia_tv.common.ui.order.OrderPayFragment
import ru.telvolin.mivivia_tv.common.ui.UnexpectedErrorFragment
import ru.telvolin.mivivia_tv.common.ui.base.FragmentOpened
import ru.telvolin.mivivia_tv.common.utils.extensions.BuildUtils
import ru.telvolin.mivivia_tv.common.utils.extensions.hideSystemUI
import ru.telvolin.mivivia_tv.common.utils.extensions.isTelevisionPref
import ru.telvolin.mivivia_tv.common.utils.extensions.loggingLifecycle
import ru.telvolin.mivivia_tv.common.utils.extensions.navigateToSessionReview
import ru.telvolin.mivivia_tv.common.utils.extensions.readPairedDeviceIdPref
import ru.telvolin.mivivia_tv.common.utils.extensions.setDensityDpi
import ru.telvolin.mivivia_tv.common.utils.extensions.writeDeviceTypeInfo
import ru.telvolin.mivivia_tv.common.utils.extensions.writeIsGamepadEvent
import ru.telvolin.mivivia_tv.common.utils.extensions.writePairedDeviceIdPref
import ru.telvolin.mivivia_tv.common.utils.extensions.writeSmartDeviceIdPref
import ru.telvolin.mivivia_tv.common.utils.tools.InternetConnectionHelper
import ru.telvolin.mivivia_tv.common.utils.tools.getParcelableByMinSdk
import ru.telvolin.mivivia_tv.common.utils.tools.updateHintByGamepad
import ru.telvolin.mivivia_tv.databinding.ActivityTvBinding
import ru.telvolin.mivivia_tv.helper.FlavorsConfiguration
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase
import ru.telvolin.mivivia_tv.phone.data.models.Onboarding
import ru.telvolin.mivivia_tv.phone.ui.computers.BookedErrorFragment
import ru.telvolin.mivivia_tv.phone.ui.review.ReviewQrLinkFragment
import ru.telvolin.mivivia_tv.television.games.GamesFragment
import ru.telvolin.mivivia_tv.television.servers.ServersFragment
import ru.telvolin.mivivia_tv.television.service.GamepadConnectService
import ru.telvolin.mivivia_tv.ui.GameModel
import ru.telvolin.mivivia_tv.ui.IMenuOwner
import ru.telvolin.mivivia_tv.ui.Menu
import ru.telvolin.mivivia_tv.ui.MenuConvergentInfo
import ru.telvolin.mivivia_tv.ui.MenuItem
import ru.telvolin.mivivia_tv.ui.MenuProfile
import ru.telvolin.gamepadvizard.DeviceEventMapper
import ru.telvolin.gamepadvizard.obtain
import ru.telvolin.remoteplay.authentification.MtsAuthFragment
import ru.telvolin.mivivia.api.ktx.auth.data.LogoutResponse
import ru.telvolin.remoteplay.authentification.api.services.UserInfo
import ru.telvolin.remoteplay.authentification.data.TokenRepo
import ru.telvolin.remoteplay.authentification.helpers.SystemVariablesHelper
import ru.telvolin.remoteplay.service.RemoteplayConnectionService

class TvActivity : FragmentActivity(), IMenuOwner {
    /**
     * Assigned only by onGamepadService; onKeyUp and onDestroy read it, so if no
     * GamepadServiceGetResponse has arrived they throw UninitializedPropertyAccessException.
     */
    private lateinit var gamepadService: GamepadConnectService
    /**
     * Chosen host and its measured ping. It stays null until getBestServer finishes, and
     * onBestServerRequest hands it out as it stands.
     */
    private var bestServer: Pair<String, Long>? = null
    /**
     * Set by onSuccessAuth or by the stored-token path in showStartFragment and cleared on logout;
     * showStartFragment picks its branch from it.
     */
    private var user: UserInfo? = null
    /**
     * Configured in initMenu, cleared in onSuccessLogout and disposed in onDestroy.
     */
    private val menu = Menu.getInstance(this)
    private lateinit var binding: ActivityTvBinding
    /**
     * Internal so the insertOnboarding extension can reach the DAO.
     */
    internal lateinit var db: LocalDataBase
    internal lateinit var miviviaApi: MiviviaApi
    /**
     * Reset to false whenever the stream activity returns a result.
     */
    private val connecting = AtomicBoolean(false)
    /**
     * Null until a GetServiceResponse arrives. reconnect skips its calls while null, but
     * initConnectionService uses !! and throws.
     */
    internal var connectionService: RemoteplayConnectionService? = null
    internal var communicationService: InterAppCommunicationService? = null
    /**
     * Only logs each destination with its arguments and the back-stack labels. It is attached in
     * onResume and detached in onDestroy.
     */
    private val navDestinationObserver: NavController.OnDestinationChangedListener = NavController.OnDestinationChangedListener { controller, destination, arguments ->
        val route = destination.label
        val stack = controller.currentBackStack.value
        Log.i("APP#MTS#MIVIVIA#LOGS", "TvActivity#Navigation -> route: $route \nargs: $arguments \nstack: ${stack.map { it.destination.label }}")
    }

    /**
     * Registered as a field initializer, so registration happens before the activity is STARTED.
     * Non-null session data opens the review screen; null sends the paused notice to the paired
     * device.
     */
    internal val sessionResult: ActivityResultLauncher<Int> = registerForActivityResult(StreamActivityResultContract()) { sessionData ->
        Log.i("APP#MTS#MIVIVIA#LOGS", "TvActivity#ActivityResult -> $sessionData")
        if (sessionData != null) navController().navigateToSessionReview(sessionData) else notifyDevicesSessionPaused()
        connecting.set(false)
    }

    /**
     * The order matters: EventBus registration comes before the service requests, so replies sent
     * straight back reach this instance. The startup check runs only after the content view and
     * the API client exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        loggingLifecycle(javaClass)
        super.onCreate(savedInstanceState)

        setDensityDpi(this)

        // The id arrives through a callback and is written both to preferences and to the global
        // state handle.
        FlavorsConfiguration.getSmartDeviceId(applicationContext) {
            Log.i("APP#MTS#MIVIVIA#LOGS", "TvActivity# -> Get smart device id: $it")
            writeSmartDeviceIdPref(it)
            globalSaveStateHandle().set("global_smart_device_id", it)
        }
        writeDeviceTypeInfo()
        globalSaveStateHandle().set("global_is_tv", true)
        hideSystemUI()

        registerMiviviaServiceProvider()
        // The app-wide session steps (the network state monitor the stream screen follows, ...)
        // start with this activity, as with PhoneActivity.
        android.support.v4.media.session.b_2.e(this)?.lifecycleObserver?.let { lifecycle.addObserver(it) }

        binding = ActivityTvBinding.inflate(layoutInflater)
        setContentView(binding.root)
        db = LocalDataBase.getInstance(applicationContext)
        miviviaApi = MiviviaApi(this)
        // Must come before the three posts below; the matching POSTING subscribers fill
        // gamepadService, communicationService and connectionService.
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(GamepadServiceGetRequest())
        EventBus.getDefault().post(GetCommunicationServiceRequest())
        EventBus.getDefault().post(RemoteplayConnectionService.GetServiceRequest())
        // A CREATED repeat starts once and is cancelled only on destroy, so the startup check runs
        // once per activity instance.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                checkInetAndShowNavigation()
            }
        }

        // Bound to this activity's lifecycle, so results are delivered only while it is active.
        supportFragmentManager.setFragmentResultListener("session_result_key", this) { requestKey, result ->
            // The ending screen's finish sends no session data: the session is taken as finished.
            val sessionData = result.getParcelableByMinSdk("session_result_bundle", SessionData::class.java) ?: SessionData()
            Log.i("APP#MTS#MIVIVIA#LOGS", "TvActivity#FragmentResult -> $requestKey: $sessionData")
            // Launched because both reconnect and handleSessionData suspend.
            lifecycleScope.launch {
                // The string "canceled" in reviewUrl marks a cancelled stream, which is
                // reconnected; any other result goes by its status (handleSessionData).
                if (sessionData.reviewUrl == "canceled") {
                    reconnect()
                } else {
                    handleSessionData(sessionData, this@TvActivity)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Attached on every resume and detached only in onDestroy.
        navController().addOnDestinationChangedListener(navDestinationObserver)
    }

    /**
     * Opens stream preparation first, then looks for an active session. With none it shows a toast
     * and goes back to the games grid, popping to it when it is on the back stack and otherwise
     * rebuilding the graph with it as start. With one or more it reconnects to the first session's
     * hash.
     */
    internal suspend fun reconnect() {
        try {
            navController().navigate(FlowGameDirections.actionGlobalStreamPreparationGraph())
            val activeSessions = miviviaApi.getActiveSessions()
            if (activeSessions.isEmpty()) {
                Toast.makeText(applicationContext, "Сессия завершена из-за бездействия", Toast.LENGTH_SHORT).show()
                if (!navController().popBackStack(R.id.gamesGridFragment, false)) showMainNavigation(R.id.gamesGridFragment)
                return
            }
            val activeSession = activeSessions.first()
            connectionService?.init(activeSession.hash, false, 3, 1)
            // startConnecting is switched to the main thread; the init call above runs on the
            // caller's dispatcher.
            withContext (Dispatchers.Main) {
                connectionService?.startConnecting()
            }
        } catch (e: Exception) {
            Log.e("APP#MTS#MIVIVIA#LOGS", "TvActivity#Error -> ${e.stackTraceToString()}")
            // On the JVM, a coroutine's cancellation exception is this java.util.concurrent type,
            // so a cancelled coroutine leaves without the error screen.
            if (e is CancellationException) return
            navigateToError()
        }
    }

    /**
     * In non-production builds every activity of the task is closed and the server is not called;
     * that early return comes before the try, so the finally cleanup does not run there.
     */
    internal suspend fun finishSession() {
        if (!BuildUtils.isProductionBuild()) {
            finishAffinity()
            return
        }
        // On any exit from this try, including the early return for no sessions, the finally block
        // below clears the paired device id and the gamepad info.
        try {
            val activeSessions = miviviaApi.getActiveSessions()
            if (activeSessions.isEmpty()) {
                showMainNavigation(R.id.gamesGridFragment)
                return
            }
            val activeSession = activeSessions.first()
            val result = miviviaApi.finishSession(activeSession.hash)
            // An answer that is not ok is turned into a generic exception, which reaches the error
            // screen through the else branch below.
            if (!result.ok) throw Exception("Server answer: $result")
            // The review screen opens before the paired device is told, so a failed notice
            // (IOException below) still leaves the user on the review screen.
            navController().navigate(FlowGameDirections.actionGlobalReviewQrLinkFragment(result.reviewUrl, result.computerName, result.sessionStart, result.duration, result.sessionId))
            val clientId = SystemVariablesHelper.getDeviceId(applicationContext)
            notifyDevicesSessionEnded(clientId, activeSession.hash, result.reviewUrl, result.computerName, result.sessionStart, result.duration, result.sessionId)
        } catch (e: Exception) {
            Log.e("APP#MTS#MIVIVIA#LOGS", "TvActivity#Error -> ${e.stackTraceToString()}")
            when (e) {
                is NoSuchElementException -> showMainNavigation(R.id.gamesGridFragment)
                is CancellationException, is IOException -> return
                else -> navigateToError()
            }
        } finally {
            // An empty id is what the notify methods treat as no paired device, so later notices
            // are skipped until a new pairing is written.
            writePairedDeviceIdPref("")
            globalSaveStateHandle().clearGamepadInfo()
        }
    }

    @Suppress("MISSING_KDOC_CLASS_ELEMENTS")
    internal fun initConnectionService(hash: String, controlsOnly: Boolean = false) {
        val status = connectionService?.getCurrentStatus()
        if (status == RemoteplayConnectionService.Status.CONNECTING || connectionService?.getCurrentStatus() == RemoteplayConnectionService.Status.CONNECTED)
            connectionService?.disconnect(null)
        connectionService!!.init(hash, controlsOnly, 3, 1)
        connectionService!!.startConnecting()
    }

    /**
     * Shows the preloader, waits one second, then branches on connectivity. Offline it stops at
     * the internet error screen and never calls showStartFragment; InternetCheckRequest runs this
     * whole method again. Online, STUN lookup or ping failures are only logged, and the finally
     * block still shows the start screen.
     */
    internal suspend fun checkInetAndShowNavigation() {
        hideLogo()
        showMainNavigation(R.id.preloaderFragment)
        delay(1000L)
        val internetHelper = InternetConnectionHelper(this@TvActivity)
        if (!internetHelper.isOnline()) {
            showMainNavigation(R.id.internetErrorFragment)
        } else {
            try {
                val stunServers = miviviaApi.getStunServers()
                getBestServer(stunServers)
            } catch (e: Exception) {
                Log.e("APP#MTS#MIVIVIA#LOGS", "TvActivity# -> ${e.stackTraceToStringOrUnknown()}")
            } finally {
                showStartFragment()
            }
        }
    }

    /**
     * Unregisters from EventBus so no subscriber runs on a destroyed activity.
     */
    override fun onDestroy() {
        writeIsGamepadEvent(false)
        gamepadService.clear()
        navController().removeOnDestinationChangedListener(navDestinationObserver)
        menu.dispose()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Pings each STUN host on its own on the IO dispatcher and keeps the lowest non-zero ping. For
     * pings 0, 40 and 25 the first is skipped, 40 replaces the starting Int.MAX_VALUE, and 25
     * wins. When no host gives a non-zero ping, a fixed fallback pair is stored.
     */
    private suspend fun getBestServer(stuns: List<String>) = withContext(Dispatchers.IO) {
        var server: String? = null
        var minPing: Long = Int.MAX_VALUE.toLong()
        stuns.forEach { stun ->
            val ping = PingUtils(listOf(stun)).run { startMeasure(); getBestHost().second }
            Log.i("APP#MTS#MIVIVIA#LOGS", "TvActivity# -> Ping for $stun: $ping")
            if (ping != 0.toLong() && ping < minPing) {
                minPing = ping
                server = stun
            }
        }
        bestServer = if (server.isNullOrEmpty())
            Pair("stun.l.google.com", 19302L)
        else
            Pair(server!!, minPing)

        // The result is published under two global keys as well as kept in bestServer.
        globalSaveStateHandle().set(GlobalSaveStateHandle.GLOBAL_BEST_SERVER_IP, bestServer!!.first).set(GlobalSaveStateHandle.GLOBAL_BEST_SERVER_PING, bestServer!!.second)
    }

    /**
     * A null event goes straight to the default handling. Otherwise the dpad handler sees it
     * first, gamepad buttons trigger a mapping read, and the gamepad service may refresh the
     * on-screen hint bar before obtain passes the event to the focused view.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (event == null) {
            Log.i("APP#MTS#MIVIVIA#LOGS", "TvActivity#KeyEvent -> Null key event")
            return super.onKeyUp(keyCode, event)
        }
        this.dpadEventHandler().handleUp(keyCode, event)
        if (KeyEvent.isGamepadButton(keyCode)) {
            // Spaces are removed, so a maker "Maker" and model "Box 2" give "MakerBox2".
            val manufacturerModel = "${Build.MANUFACTURER}${Build.MODEL}".replace(" ", "")
            DeviceEventMapper.readMapping(applicationContext, lifecycleScope, event.device, manufacturerModel, false, null)
        }
        if (gamepadService.handleKeyUp(event)) {
            updateHintByGamepad(applicationContext, binding.gamepadButtonIconPress, binding.gamepadButtonIconBack)
            // The hint bar is shown only while the gamepad service reports a gamepad.
            binding.gamepadButtonsBar.isVisible = gamepadService.gamepadIsFound()
        }
        Log.i("APP#MTS#MIVIVIA#LOGS", "TvActivity#Default#KeyEvent -> $event")
        return event.obtain { code, keyEvent ->
            Log.i("APP#MTS#MIVIVIA#LOGS", "TvActivity#Obtain#KeyEvent -> $keyEvent")
            // Enabled back callbacks, such as a fragment's, take priority; only when there are
            // none does the menu logic in obtainBackPressed run.
            if (keyEvent.keyCode == KeyEvent.KEYCODE_BACK) {
                if (onBackPressedDispatcher.hasEnabledCallbacks()) onBackPressedDispatcher.onBackPressed()
                else obtainBackPressed()
            }
            currentFocus?.onKeyUp(code, keyEvent)
        } ?: false
    }

    /**
     * A first back press with the menu visible but closed opens and focuses it; a back press with
     * the menu open closes it and shows the close-app dialog. A hidden menu, or a null visibility,
     * does nothing.
     */
    private fun obtainBackPressed() {
        when {
            menu.isVisible() == true && !menu.isActive -> {
                menu.openMenu()
                menu.focusActiveItem()
            }
            menu.isVisible() == true && menu.isActive -> {
                menu.closeMenu()
                navController().navigate(FlowGameDirections.actionGlobalCloseAppFragment())
            }
        }
    }

    /**
     * Unlike onKeyUp, key-down handles only backspace and dpad before forwarding; the gamepad
     * service is not consulted.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Log.i("APP#MTS#MIVIVIA#LOGS", "TvActivity#Default#KeyEvent -> $event")
        if (event == null) return super.onKeyDown(keyCode, event)
        // Backspace goes to a handler only when one is registered.
        if (keyCode == KeyEvent.KEYCODE_DEL) this.backspaceHandler()?.handle()
        this.dpadEventHandler().handleDown(keyCode, event)
        return event.obtain { code, keyEvent ->
            Log.i("APP#MTS#MIVIVIA#LOGS", "TvActivity#Obtain#KeyEvent -> $keyEvent")
            currentFocus?.onKeyDown(code, keyEvent)
        } ?: false
    }

    @Suppress("MISSING_KDOC_CLASS_ELEMENTS")
    private fun navigateToError() = navController().navigate(FlowGameDirections.actionGlobalUnexpectedErrorFragment())

    @Suppress("MISSING_KDOC_CLASS_ELEMENTS")
    private fun showStartFragment() {
        try {
            lifecycleScope.launch {
                if (user != null && user!!.authorized) {
                    // The first lookup for a name creates a record with showed false, so a new
                    // user always sees onboarding once.
                    val onboarding = getOnboarding(user!!.name!!)
                    if (!onboarding.showed!!) showMainNavigation(R.id.onboarding_graph)
                    else startApp(user!!)
                } else if (BuildUtils.isAospBuild()) {
                    val miviviaTvApplication = (applicationContext as MiviviaTvApplication)
                    val tokenDao = miviviaTvApplication.tokenDao
                    val securityData = tokenDao?.current()
                    if (securityData == null) {
                        TokenRepo.invalidateToken(applicationContext)
                        showMainNavigation(R.id.authFragment)
                    } else {
                        TokenRepo.setToken(securityData.get(), applicationContext)
                        user = withContext(Dispatchers.IO) {
                            fetchUserInfo(this@TvActivity)
                        }
                        startApp(user!!)
                    }
                } else showMainNavigation(R.id.authFragment)
            }
        } catch (e: Exception) {
            Log.e("APP#MTS#MIVIVIA#LOGS", "TvActivity# -> ${e.stackTraceToStringOrUnknown()}")
            navigateToError()
        }
    }

    @Suppress("MISSING_KDOC_CLASS_ELEMENTS")
    private suspend fun startApp(user: UserInfo) = withContext(Dispatchers.Main) {
        try {
            val activeSessions = withContext(Dispatchers.IO) {
                miviviaApi.getActiveSessions()
            }
            initMenu(user, activeSessions)
            showMainNavigation(R.id.gamesGridFragment)
            checkIntent()
        } catch (e: Exception) {
            Log.e("APP#MTS#MIVIVIA#LOGS", CoroutineScope::class.java.simpleName + "# -> ${e.stackTraceToStringOrUnknown()}")
            navigateToError()
        }

    }

    @Suppress("MISSING_KDOC_CLASS_ELEMENTS")
    private fun checkIntent() {
        // Only this action is handled; any other intent leaves the games grid as it is.
        if (intent.action == "ru.telvolin.mivivia.action.OPEN_GAME") {
            // A missing id becomes -1 and a missing title becomes a fixed placeholder name.
            val gameId = intent.getIntExtra("GAME_ID", -1)
            val tittle = intent.getStringExtra("GAME_TITTLE")
            Log.i("APP#MTS#MIVIVIA#LOGS", "TvActivity# -> Read intent ru.telvolin.mivivia.action.OPEN_GAME: gameId=$gameId, tittle=$tittle")
            val gameModel = GameModel(gameId, tittle ?: "Unknown game", BigDecimal(0), null, false, null, false)
            menu.closeMenu()
            // The game is stored in the global handle before navigating, and the servers screen is
            // opened without arguments.
            globalSaveStateHandle().set("global_last_opened_game", gameModel)
            navController().navigate(R.id.serversFragment)
        }
    }

    /**
     * Reports whether the menu is open (active), not merely visible.
     */
    fun menuIsOpen() = menu.isActive

    @Suppress("MISSING_KDOC_CLASS_ELEMENTS")
    private fun initMenu(user: UserInfo, activeSessions: List<MiviviaSession>) {
        val menuItems = listOf(
            MenuItem(0, "search", binding.navSearch),
            MenuItem(1, "games", binding.navGames, true),
            MenuItem(2, "sessions", binding.navSessions),
            MenuItem(3, "steam", binding.navPayForSteam),
            MenuItem(4, "feedback", binding.navFeedback),
            MenuItem(5, "setting", binding.navSettings),
        )
        menu.init(binding.navBar)
        menu.setDrawerMenuItemFocusChangeListener(object : Menu.DrawerMenuItemFocusedChangeListener {
            override fun change(menuItem: MenuItem) {
                when (menuItem.view.id) {
                    R.id.nav_games -> {
                        showMainNavigation(R.id.gamesGridFragment)
                        hideLogo()
                    }

                    R.id.nav_search -> {
                        showMainNavigation(R.id.gamesSearchFragment)
                        showLogo()
                    }

                    R.id.nav_sessions -> {
                        showMainNavigation(R.id.sessionHistoryFragment)
                        showLogo()
                    }

                    R.id.nav_feedback -> {
                        showMainNavigation(R.id.feedbackFragment)
                        showLogo()
                    }

                    R.id.nav_settings -> {
                        showMainNavigation(R.id.settingsFragment2)
                        showLogo()
                    }

                    R.id.nav_pay_for_steam -> {
                        showMainNavigation(R.id.payForSteamFragment)
                        showLogo()
                    }
                }
            }
        })
        menu.addProfile(MenuProfile(binding.userAvatar, binding.userNickname))
        val convergent = user.convergent
        if (convergent != null) {
            menu.addConvergent(MenuConvergentInfo(
                binding.convergentInfo, binding.convergentInfoTariff, binding.convergentInfoDiscount, binding.convergentInfoWillFinished))
            menu.setConvergentInfo(convergent)
        }
        menu.addItems(menuItems)
        menu.setNickName(user.name)
        menu.setAvatar(user.avatar)
        // The active-session mark is on when the list has at least one session.
        menu.showActiveSession(activeSessions.isNotEmpty())
        menu.showMenu()
        menu.openMenu()
    }

    @Suppress("MISSING_KDOC_CLASS_ELEMENTS")
    private fun hideLogo() {
        binding.logo.visibility = View.INVISIBLE
    }

    @Suppress("MISSING_KDOC_CLASS_ELEMENTS")
    private fun showLogo() {
        binding.logo.visibility = View.VISIBLE
    }

    @Suppress("MISSING_KDOC_CLASS_ELEMENTS")
    internal fun showMainNavigation(@IdRes id: Int, args: Bundle? = null) {
        val fragmentContainer = supportFragmentManager.findFragmentById(R.id.container)!!
        val navController = fragmentContainer.findNavController()
        val navGraph = navController.navInflater.inflate(R.navigation.tv_graph).apply { setStartDestination(id) }
        navController.setGraph(navGraph, args)
    }

    internal fun navController(): NavController {
        // The cast throws ClassCastException if the container is not a NavHostFragment.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        return navHostFragment.findNavController()
    }

    /**
     * Sends this device's id and the session hash with status "prepared" on the IO dispatcher.
     */
    internal suspend fun notifyDevicesAboutSessionStart(sessionHash: String) = withContext(Dispatchers.IO) {
        val deviceId = readPairedDeviceIdPref()
        // Nothing is sent when no device is paired, since an empty stored id is treated as no
        // pairing. A paired device that does not answer in time (IOException) is only logged.
        if (deviceId.isNotEmpty()) try { communicationService?.sendSessionData(deviceId,
            SessionData(SystemVariablesHelper.getDeviceId(applicationContext), sessionHash, status = "prepared"))
        } catch (e: IOException) { Log.e("APP#MTS#MIVIVIA#LOGS", "TvActivity#Error -> ${e.message}") }
    }

    @Suppress("MISSING_KDOC_CLASS_ELEMENTS")
    private fun notifyDevicesSessionPaused() {
        // Started from the activity-result callback; unlike the start notice, no session hash is
        // included.
        lifecycleScope.launch {
            // The paused notice waits until the activity is at least STARTED, and it is sent only
            // once.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                withContext(Dispatchers.IO) {
                    val deviceId = readPairedDeviceIdPref()
                    if (deviceId.isNotEmpty()) try { communicationService?.sendSessionData(deviceId, SessionData(SystemVariablesHelper.getDeviceId(applicationContext), status = "prepared"))
                    } catch (e: IOException) { Log.e("APP#MTS#MIVIVIA#LOGS", "TvActivity#Error -> ${e.message}") }
                }
                this@launch.cancel()
            }
        }
    }

    @Suppress("MISSING_KDOC_CLASS_ELEMENTS")
    private suspend fun notifyDevicesSessionEnded(sender: String, hash: String, reviewUrl: String, computerName: String, sessionStart: String, duration: Int, sessionId: String) = withContext(Dispatchers.IO) {
        val deviceId = readPairedDeviceIdPref()
        if (deviceId.isNotEmpty()) communicationService?.sendSessionData(deviceId,
            SessionData(sender, hash, reviewUrl, computerName, sessionStart, duration, sessionId, "finished"))
    }

    /**
     * Runs on IO; a missing record is inserted with showed false before being returned.
     */
    private suspend fun getOnboarding(userPhone: String): Onboarding = withContext(Dispatchers.IO) {
        var onboarding = db.onboardingDao().getOnboardingForUser(userPhone)
        if (onboarding == null) {
            onboarding = Onboarding(userPhone, false)
            db.onboardingDao().insert(onboarding)
        }
        onboarding
    }

    /**
     * Inserts a new record or updates the existing one's showed flag, so each phone keeps one
     * record.
     */
    private suspend fun updateOnboarding(userPhone: String, showed: Boolean): Onboarding = withContext(Dispatchers.IO) {
        var onboarding = db.onboardingDao().getOnboardingForUser(userPhone)
        if (onboarding == null) {
            onboarding = Onboarding(userPhone, showed)
            db.onboardingDao().insert(onboarding)
        } else {
            onboarding.showed = showed
            db.onboardingDao().update(onboarding)
        }
        onboarding
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifications(notification: NotificationReceived<SessionData>) {
        Log.i("APP#MTS#MIVIVIA#LOGS", "TvActivity#Subscribe -> ${notification.message}")
        // Reacts only to "finished" notices from another device with a non-blank sender. Notices
        // this device sent itself are ignored, since finishSession has already opened the review
        // screen here.
        if (notification.message.sender.isNotBlank() && notification.message.sender != SystemVariablesHelper.getDeviceId(applicationContext) && notification.message.status == "finished")
            navController().navigate(MainGraphDirections.actionGlobalReviewQrLinkFragment(
                notification.message.reviewUrl, notification.message.computerName, notification.message.sessionStart, notification.message.duration, notification.message.sessionId))
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onBestServerRequest(request: BestServerRequest) {
        // Replies on the posting thread with whatever is stored, which is null before
        // getBestServer has run.
        EventBus.getDefault().post(BestServerResponse(bestServer))
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onGamepadService(service: GamepadServiceGetResponse) {
        gamepadService = service.gamepadService
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFragmentOpened(event: FragmentOpened) {
        val fragment = event.fragment
        Log.i("APP#MTS#MIVIVIA#LOGS", "TvActivity# -> Fragment opened: ${fragment.javaClass}")
        when (fragment.javaClass) {
            GamesSearchFragment::class.java -> {
                hideLogo()
                menu.showMenu()
                menu.changeActiveItem("search")
            }

            GamesFragment::class.java, ServersFragment::class.java -> {
                menu.showMenu()
                menu.changeActiveItem("games")
            }

            SettingsFragment::class.java -> {
                menu.showMenu()
                menu.changeActiveItem("setting")
            }

            SessionHistoryFragment::class.java -> {
                menu.showMenu()
                menu.changeActiveItem("sessions")
            }

            // The menu's Steam and feedback screens have no controls of their own: back from a screen that hid the menu
            // (the close dialog), the menu shows again for the remote.
            PayForSteamFragment::class.java, FeedbackFragment::class.java -> menu.showMenu()

            ActiveSessionFragment::class.java,
            ConnectionGamepadFragment::class.java,
            DisconnectionErrorFragment::class.java,
            EndingGameFragment::class.java,
            BookedErrorFragment::class.java,
            OrderPayFragment::class.java,
            InternetErrorFragment::class.java,
            CloseAppFragment::class.java,
            LogoutFragment::class.java,
            UnexpectedErrorFragment::class.java,
            MtsAuthFragment::class.java,
            AuthFragment::class.java,
            ReviewQrLinkFragment::class.java -> {
                hideLogo()
                menu.hideMenu()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuccessAuth(userInfo: UserInfo) {
        CheckAppUpdateUtils.getStatus(applicationContext) { needUpdate ->
            if (needUpdate) {
                navController().navigate(FlowGameDirections.actionGlobalAppUpdateGraph())
            } else {
                user = userInfo
                showStartFragment()
            }
        }
    }

    /**
     * Повторная проверка интернета по запросу
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRequestToCheckInternet(event: InternetCheckRequest) {
        // Repeats the whole startup path, including the preloader, the one-second wait and STUN
        // measuring.
        lifecycleScope.launch {
            checkInetAndShowNavigation()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSuccessLogout(logoutResponse: LogoutResponse) {
        user = null
        menu.reset()
        if (BuildUtils.isAospBuild()) {
            try {
                lifecycleScope.launch {
                    val miviviaTvApplication = (applicationContext as MiviviaTvApplication)
                    val tokenDao = miviviaTvApplication.tokenDao
                    tokenDao?.invalidate()
                }
            } catch (e: Exception) {
                Log.i("APP#MTS#MIVIVIA#LOGS", "TvActivity# -> ${e.stackTraceToString()}")
            }
        }
        TokenRepo.invalidateToken(applicationContext)
        showStartFragment()
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    fun onTechnicalError(error: TechnicalError) {
        Log.e("APP#MTS#MIVIVIA#LOGS", "TvActivity# -> Technical error")
        // Every technical error leads to the same generic error screen, with no detail kept.
        navigateToError()
    }

    /**
     * Подписка на сервис подключения с удаленным компьютером
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onConnectionService(response: RemoteplayConnectionService.GetServiceResponse) {
        connectionService = response.service
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onCommunicationService(response: GetCommunicationServiceResponse) {
        // Until this arrives the notify methods skip sending, because they call the service with
        // ?.
        communicationService = response.service
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onShowedOnboarding(response: ShowedOnboardingResponse) {
        // Delivered on the posting thread, but the update and the new start-screen choice run in
        // lifecycleScope. With showed true, showStartFragment goes on to startApp. user and its
        // name must be set, or !! throws.
        lifecycleScope.launch {
            updateOnboarding(user!!.name!!, response.showed)
            showStartFragment()
        }
    }

    override fun openMenuItem(menuItemId: Int, args: Bundle?) {
        // Menu owners open items by rebuilding the graph with that destination as start.
        showMainNavigation(menuItemId, args)
    }
}

/**
 * Works only when the TV preference is set and the fragment's context is a TvActivity; otherwise
 * it throws IllegalStateException.
 */
fun Fragment.menuIsOpen() = if (isTelevisionPref()) {
    (context as TvActivity).menuIsOpen()
} else throw IllegalStateException("Call this func from tv application")
