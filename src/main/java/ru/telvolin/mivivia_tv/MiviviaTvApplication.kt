package ru.telvolin.mivivia_tv

import android.app.Application
import android.net.ConnectivityManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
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
class MiviviaTvApplication : Application() {
    val defaultScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    val backspaceHandler: BackspaceHandler = BackspaceHandler()
    /** Answers RemoteplayConnectionService.GetServiceRequest on the EventBus (it registers itself). */
    lateinit var connectionService: RemoteplayConnectionService
    /** Answers GamepadServiceGetRequest on the EventBus (it registers itself). */
    lateinit var gamepadService: GamepadConnectService
    var dpadEventHandler: DpadEventHandler? = null
    var miviviaServicesProvider: MiviviaServicesProvider? = null
    var miviviaApi: MiviviaApi? = null
    /** Set on AOSP builds only, where the token is kept in the shared token database. */
    var tokenDao: TokenDao? = null

    override fun onCreate() {
        super.onCreate()
        connectionService = RemoteplayConnectionService(this)
        gamepadService = GamepadConnectService(this)
        dpadEventHandler = DpadEventHandler()
        miviviaApi = MiviviaApi(this)
        if (BuildUtils.isAospBuild()) tokenDao = MiviviaTokenDao(this)
        miviviaServicesProvider = MiviviaServicesProvider(listOf(
            GlobalSaveStateHandle(),
            MiviviaNetworkManager(getSystemService(ConnectivityManager::class.java), defaultScope),
            MiviviaStreamReconnectTimer(),
        ))
    }
}
