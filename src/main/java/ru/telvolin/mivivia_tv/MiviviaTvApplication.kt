/*
 * Process-wide setup: onCreate creates the connection, gamepad, API and token services and a
 * provider of three managers, then registers the application on the EventBus. Screens reach these
 * through the application object. lifecycleObserver is built on first access and the communication
 * service on the first request for it. Coil gets its image loader here, with BackendOverride
 * applied to image requests.
 */
package ru.telvolin.mivivia_tv

import android.app.Application
import android.net.ConnectivityManager
import androidx.lifecycle.LifecycleObserver
import app.gamepad4.GamepadManager
import app.session2.AppLifecycleObserver
import app.session2.DeviceStateMonitor
import app.session2.NetworkStateMonitor
import app.session2.ServiceRegistry
import app.sessions.nav.CallbackFunction
import coil.ImageLoader
import coil.ImageLoaderFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.communication.event.GetCommunicationServiceRequest
import ru.telvolin.communication.event.GetCommunicationServiceResponse
import ru.telvolin.communication.service.InterAppCommunicationService
import ru.telvolin.mivivia.api.BackendOverride
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.core.token.TokenDao
import ru.telvolin.mivivia.share.handlers.BackspaceHandler
import ru.telvolin.mivivia.share.handlers.DpadEventHandler
import ru.telvolin.mivivia.share.services.GlobalSaveStateHandle
import ru.telvolin.mivivia.share.services.MiviviaNetworkManager
import ru.telvolin.mivivia.share.services.MiviviaStreamReconnectTimer
import ru.telvolin.mivivia.share.token.MiviviaTokenDao
import ru.telvolin.mivivia_tv.common.utils.extensions.BuildUtils
import ru.telvolin.mivivia_tv.television.service.GamepadConnectService
import ru.telvolin.remoteplay.service.RemoteplayConnectionService

/**
 * The application of the TV (and phone) client: it creates the services the screens reach through
 * applicationContext (see MiviviaTvApplicationKt) once per process.
 */
class MiviviaTvApplication : Application(), ImageLoaderFactory {
    /**
     * A supervisor job, so one failed child doesn't cancel the others, and children start on the
     * main thread. Nothing here cancels it, so it lives as long as the process.
     */
    val defaultScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val backspaceHandler: BackspaceHandler = BackspaceHandler()
    /** Answers RemoteplayConnectionService.GetServiceRequest on the EventBus (it registers itself). */
    lateinit var connectionService: RemoteplayConnectionService
    /** Answers GamepadServiceGetRequest on the EventBus (it registers itself). */
    lateinit var gamepadService: GamepadConnectService
    /**
     * These three stay null until onCreate sets them.
     */
    var dpadEventHandler: DpadEventHandler? = null
    var miviviaServicesProvider: MiviviaServicesProvider? = null
    var miviviaApi: MiviviaApi? = null
    /** Set on AOSP builds only, where the token is kept in the shared token database. */
    var tokenDao: TokenDao? = null
    /**
     * The app-wide observer of the session steps (app.session2.AppLifecycleObserver over the service
     * registry CallbackFunction fills), made when PhoneActivity first adds it.
     */
    val lifecycleObserver: LifecycleObserver? by lazy {
        // CallbackFunction fills the registry before AppLifecycleObserver is given its entries;
        // the lazy block runs once, on the first thread that reads it.
        val registry = ServiceRegistry()
        CallbackFunction(DeviceStateMonitor(this, defaultScope), this,
            NetworkStateMonitor(getSystemService(ConnectivityManager::class.java), defaultScope), 0).invoke(registry)
        AppLifecycleObserver(this, registry.entries, defaultScope)
    }
    /**
     * The device-pairing STOMP service, started when a screen first asks for it (its connection
     * retries for as long as the process lives); from then on it answers the requests itself.
     */
    var communicationService: InterAppCommunicationService? = null
        /**
         * Only onCommunicationServiceRequest assigns it, and only once.
         */
        private set

    /** Coil's loader of the pictures the screens show (posters, avatar), on the app's setting of the backend hosts too. */
    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(this)
        .okHttpClient { okhttp3.OkHttpClient.Builder().addInterceptor(BackendOverride).build() }.build()

    override fun onCreate() {
        super.onCreate()
        // Both lateinit fields are set first thing; reading either before onCreate throws.
        connectionService = RemoteplayConnectionService(this)
        gamepadService = GamepadConnectService(this)
        GamepadManager(this) // answers api.gamepad.GamepadServiceRequest on the EventBus (it registers itself)
        dpadEventHandler = DpadEventHandler()
        miviviaApi = MiviviaApi(this)
        // Other builds leave tokenDao null.
        if (BuildUtils.isAospBuild()) tokenDao = MiviviaTokenDao(this)
        // The managers' create, resume, stop and clear calls come only from an activity bound with
        // withLifecycle.
        miviviaServicesProvider = MiviviaServicesProvider(listOf(
            GlobalSaveStateHandle(),
            MiviviaNetworkManager(getSystemService(ConnectivityManager::class.java), defaultScope),
            MiviviaStreamReconnectTimer(),
        ))
        EventBus.getDefault().register(this)
    }

    override fun onTerminate() {
        // onTerminate only runs in emulated processes, so on a device the registration lasts as
        // long as the process.
        EventBus.getDefault().unregister(this)
        super.onTerminate()
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onCommunicationServiceRequest(req: GetCommunicationServiceRequest) {
        // Only the first request creates the service and posts the response; later requests return
        // here without a reply.
        if (communicationService != null) return
        val service = InterAppCommunicationService(this)
        // Assigned before posting, so a request that arrives during the post already finds it set.
        communicationService = service
        EventBus.getDefault().post(GetCommunicationServiceResponse(service))
    }
}
