/*
 * Builds the analytics SDK's object graph on demand. Every dependency is a lazy property, created
 * on first read and cached for the life of this locator. Reading `sender` pulls in the emitter,
 * session store and tracker, and through them the Room database, its DAOs, the repositories and
 * the Android system services. `isEnabled` decides which implementation each controller gets and
 * which name the database file uses. Declaration order does not matter: an initializer may read a
 * property declared further down, because it is resolved when first read.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.view.WindowManager
import androidx.room.Room
import ru.telvolin.analytics.sdk.logger.Logger
import ru.telvolin.analytics.sdk.persistence.AnalyticsDatabase
import ru.telvolin.analytics.sdk.publicapi.api.MtsAnalyticsApi
import ru.telvolin.analytics.sdk.publicapi.config.MtsAnalyticsConfig2

internal class ServiceLocator(
    context: Context,
    mtsAnalyticsConfig: MtsAnalyticsConfig2,
    launchId: String,
    isEnabled: Boolean
) {
    /**
     * Each initializer uses Kotlin's default synchronized `lazy`, so it runs once even under
     * concurrent first access. This single ConfigurationRepositoryImpl is shared by NetworkSender,
     * ReleaseAnalyticsApi, CrashesRepositoryImpl and both enabled controllers.
     */
    private val coroutineContext: ConfigurationRepositoryImpl by lazy { ConfigurationRepositoryImpl() }
    private val stateStore: DispatcherProvider by lazy { DispatcherProviderImpl() }
    private val sessionInfo: AppSettings by lazy { DeviceInfo() }
    private val settings: SystemClockTimeProvider by lazy { SystemClockTimeProvider() }
    private val uploader: ElapsedRealtimeClock by lazy { ElapsedRealtimeClock() }
    private val httpClient: ActivityVisibilityTracker by lazy { ActivityVisibilityTracker(context) }

    /**
     * `as?` yields null instead of throwing when the service is absent or of another type, so
     * consumers receive nullable managers.
     */
    private val connectivityManager: ConnectivityManager? by lazy { context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager }
    private val telephonyManager: TelephonyManager? by lazy { context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager }
    private val windowManager: WindowManager? by lazy { context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager }
    private val deviceInfo: AppSetIdProvider by lazy { AppSetIdProvider(context) }
    private val configProvider: CertificateMapProvider by lazy { CertificateMapProvider() }
    private val scheduler: InstallReferrerProviderImpl by lazy { InstallReferrerProviderImpl(context) }
    private val locationProvider: AdvertisingIdProvider by lazy { AdvertisingIdProvider(context) }
    private val locationManager: NoOpCleanable by lazy { NoOpCleanable(context) }
    private val receiver: AddressGeocoder by lazy { AddressGeocoder(context, sessionInfo) }
    /**
     * With flowId "main" the file is "main.analytics.db"; when disabled it is
     * "empty.analytics.db". Room recreates the tables when no migration path exists, discarding
     * stored rows. It also propagates invalidation between database instances opened on the same
     * file.
     */
    private val database: AnalyticsDatabase by lazy {
        // Disabled instances use a shared placeholder database name
        val databaseName = if (isEnabled) mtsAnalyticsConfig.flowId else "empty"
        Room.databaseBuilder(context, AnalyticsDatabase::class.java, buildDatabaseFileName(databaseName))
            .fallbackToDestructiveMigration()
            .enableMultiInstanceInvalidation()
            .build()
    }
    /**
     * All DAOs come from one database instance, so the first DAO read opens the database.
     */
    private val eventProcessor: CommonEventDao by lazy { database.getEventDao() }
    private val eventBuffer: SessionWithRemovedEventDao by lazy { database.getCrashDao() }
    private val taskRunner: CommonEventsRepositoryImpl by lazy { CommonEventsRepositoryImpl(eventProcessor, eventBuffer) }
    private val dataCollector: ErrorDao by lazy { database.getErrorDao() }
    private val eventPublisher: CrashFileCollectorImpl by lazy { CrashFileCollectorImpl(context, settings) }
    private val resourceMonitor: ErrorEventsRepositoryImpl by lazy { ErrorEventsRepositoryImpl(dataCollector, eventPublisher) }
    private val networkState: NetworkConnectionDataSourceImpl by lazy { NetworkConnectionDataSourceImpl(context, connectivityManager) }
    /**
     * The local aliases only rename the shared AppSettings and ConfigurationRepositoryImpl
     * instances; they create nothing new.
     */
    private val crashReporter: NetworkSender by lazy {
        val appSettings = sessionInfo
        val configuration = coroutineContext
        NetworkSender(context, appSettings, configProvider, configuration)
    }
    private val eventDispatcher: NetworkRepositoryImpl by lazy { NetworkRepositoryImpl(stateStore, crashReporter, networkState) }
    private val networkClient: SharedPrefsStorage by lazy { SharedPrefsStorage(context) }
    private val sessionTracker: InstallIdRepository by lazy { database.getSessionDao() }
    private val eventRecorder: InstallIdsRepository by lazy { InstallIdsRepository(stateStore, sessionTracker, networkClient) }
    /**
     * Receives launchId unchanged, along with every device, system-service and identifier provider
     * built above.
     */
    private val payloadBuilder: AutoDataRepositoryImpl by lazy { AutoDataRepositoryImpl(context, stateStore, connectivityManager, telephonyManager, windowManager, sessionInfo, eventRecorder, receiver, locationManager, locationProvider, deviceInfo, scheduler, settings, launchId) }
    /**
     * Reads eventLogger, which is declared below; this works because it is resolved lazily and
     * eventLogger depends only on the database.
     */
    private val eventSink: SessionRepositoryImpl by lazy { SessionRepositoryImpl(eventLogger, eventBuffer) }
    private val eventLogger: SessionStorage by lazy { database.getConfigDao() }
    /**
     * `sessionInfo.init()` runs before any controller is built. The tracker later reads eventStore
     * and sessionRecorder again and gets these cached instances, so the API and the tracker share
     * one emitter and one session store.
     */
    internal val sender: MtsAnalyticsApi by lazy {
        sessionInfo.init()
        val emitter = eventStore
        val webSession = sessionRecorder
        val tracker = eventManager
        ReleaseAnalyticsApi(mtsAnalyticsConfig, tracker, webSession, emitter, stateStore, coroutineContext)
    }
    private val eventPipeline: CrashesRepositoryImpl by lazy { CrashesRepositoryImpl(stateStore, eventLogger, eventPublisher, fileStore, coroutineContext) }
    private val fileStore: UncaughtExceptionsDataSourceImpl by lazy { UncaughtExceptionsDataSourceImpl(context, settings) }
    /**
     * When disabled, SessionControllerImpl is built without arguments, so none of the enabled
     * branch's dependencies are created.
     */
    private val sessionRecorder: WebSessionStore by lazy {
        if (isEnabled) {
            SessionControllerImpl2(stateStore, uploader, settings, eventSink, httpClient, coroutineContext)
        } else {
            SessionControllerImpl()
        }
    }
    private val eventManager: AnalyticsTracker by lazy {
        if (isEnabled) {
            val dispatchers = stateStore
            val webSession = sessionRecorder
            val autoData = payloadBuilder
            val crashes = eventPipeline
            TrackerControllerImpl(
                dispatchers,
                eventStore,
                webSession,
                autoData,
                crashes,
                coroutineContext,
            )
        } else {
            EmptyTrackerController()
        }
    }
    /**
     * When disabled, no path from `sender` reaches the DAOs, so the database is only opened if
     * getDatabase is called.
     */
    private val eventStore: SettingsStorage by lazy {
        if (isEnabled) {
            Emitter(
                taskRunner,
                resourceMonitor,
                coroutineContext,
                payloadBuilder,
                eventDispatcher,
                eventSink,
                stateStore,
                uploader,
                settings,
                sessionInfo,
            )
        } else {
            EmptyEmitterController()
        }
    }

    /**
     * Returns the same cached instance the controllers received, not a new one.
     */
    fun getSessionContext(): ConfigurationRepositoryImpl = coroutineContext

    // The private lazy properties above already take the plain JVM getter names (getStateStore, ...).
    @JvmName("getStateStoreOf") fun getStateStore(): DispatcherProvider = stateStore

    @JvmName("getSessionInfoOf") fun getSessionInfo(): AppSettings = sessionInfo

    @JvmName("getDatabaseOf") fun getDatabase(): AnalyticsDatabase = database

    companion object {
        /**
         * Appends ".analytics.db" to the given id and logs the result at verbose level before
         * returning it.
         */
        fun buildDatabaseFileName(flowId: String): String {
            return "$flowId.analytics.db".also {
                Logger.v("DatabaseFilename", it)
            }
        }
    }
}
