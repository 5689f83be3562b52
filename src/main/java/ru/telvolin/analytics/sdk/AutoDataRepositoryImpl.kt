/*
 * Gathers device, network, identifier and location data for analytics events, and caches most of
 * these values for the life of the repository. Each cached value lives in a SessionState field.
 * The field starts as Uninitialized and becomes SessionStateValue after the first lookup, even
 * when that lookup returns null, so the source is not queried again. Suspend getters guard their
 * field with their own Mutex, while screen size and ROM version use a plain object lock.
 * getAllData runs every getter on the injected dispatcher, passes the AutoData to
 * MetaDataCollector together with this repository, and blanks city and country for background
 * events.
 */
package ru.telvolin.analytics.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import android.view.WindowInsets
import android.view.WindowManager
import identity.IdentityClientProvider
import identity.IdentityVersion
import ru.telvolin.analytics.sdk.logger.Logger
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Класс для получения авто-данных.
 */
internal class AutoDataRepositoryImpl(
    internal val context: Context,
    internal val dispatchers: DispatcherProvider,
    private val connectivityManager: ConnectivityManager?,
    internal val telephonyManager: TelephonyManager?,
    private val windowManager: WindowManager?,
    internal val libBuildConfig: AppSettings,
    private val preferenceRepository: SettingsSource,
    private val geoAddressDataSource: EventProcessor,
    private val oaidDataSource: Flushable,
    private val gaidDataSource: EventRequestHandler,
    private val appSetDataSource: RequestProcessor,
    private val installDataSource: ResultCallback,
    private val timeSource: ClockSource,
    internal val appLaunchId: String
) : AnalyticsApi {

    /**
     * Last wrapper passed to updateLocationCache, compared with != so that an equal location skips
     * the geo lookup.
     */
    private var lastLocation: LocationWrapper? = null
    /**
     * Address resolved for the most recent changed location; written under locationMutex and
     * readable inside the module.
     */
    internal var geoAddress: Address2? = null
    private val locationMutex = Mutex()
    private val installMutex = Mutex()
    /**
     * Plain monitor used with synchronized, because getScreenSize is not a suspend function and
     * cannot take a Mutex.
     */
    private val screenSizeMutex = Any()
    private val appSetMutex = Mutex()
    private val gaidMutex = Mutex()
    private val oaidMutex = Mutex()
    private val preferenceMutex = Mutex()
    /**
     * Monitor for userAgentState, which getRomVersion uses to cache the ROM version string.
     */
    private val userAgentGuard = Any()
    private val proguardMutex = Mutex()

    /**
     * Holds the id returned by getIdentityId.
     */
    private var installState: SessionState = SessionState.Uninitialized
    private var screenSizeState: SessionState = SessionState.Uninitialized
    private var appSetState: SessionState = SessionState.Uninitialized
    private var gaidState: SessionState = SessionState.Uninitialized
    private var oaidState: SessionState = SessionState.Uninitialized
    private var preferenceState: SessionState = SessionState.Uninitialized
    /**
     * Holds the getRomVersion result, not a user agent.
     */
    private var userAgentState: SessionState = SessionState.Uninitialized
    private var proguardUuidState: SessionState = SessionState.Uninitialized

    /**
     * Reads installId from the preference state once. A null result is cached too, so later calls
     * return null without reading preferences again.
     */
    internal suspend fun getStoredId(): String? {
        return preferenceMutex.withLock {
            when (val state = preferenceState) {
                is SessionState.SessionStateValue -> state.value as String?
                else -> {
                    preferenceRepository.getState().installId.also {
                        preferenceState = SessionState.SessionStateValue(it)
                    }
                }
            }
        }
    }

    /**
     * App set id, при его отсутствии берётся сохранённое значение.
     */
    private suspend fun getAppSetId(): String? {
        // Prefers the live app set id and falls back to the saved appSetId; whichever result comes
        // out, including null, is cached.
        return appSetMutex.withLock {
            when (val state = appSetState) {
                is SessionState.SessionStateValue -> state.value as String?
                else -> {
                    (appSetDataSource.getAppSetId() ?: preferenceRepository.getState().appSetId).also {
                        appSetState = SessionState.SessionStateValue(it)
                    }
                }
            }
        }
    }

    internal suspend fun getGaid(): String? {
        return gaidMutex.withLock {
            when (val state = gaidState) {
                is SessionState.SessionStateValue -> state.value as String?
                else -> {
                    // The handle() result is cached as is, so the GAID source is called at most
                    // once per repository.
                    gaidDataSource.handle().also {
                        gaidState = SessionState.SessionStateValue(it)
                    }
                }
            }
        }
    }

    internal suspend fun getOaid(): String? {
        return oaidMutex.withLock {
            when (val state = oaidState) {
                is SessionState.SessionStateValue -> state.value as String?
                else -> {
                    // Результат источника не используется, в кэш попадает null
                    oaidDataSource.flush()
                    val oaid: String? = null
                    // Caching null here means flush() runs only on the first call; every later
                    // call returns null straight from the cache.
                    oaidState = SessionState.SessionStateValue(oaid)
                    oaid
                }
            }
        }
    }

    /**
     * Получение границ видимого экрана
     *
     * @return Screen height per width
     */
    @SuppressLint("NewApi")
    fun getScreenSize(): String? {
        // The state is read before the lock is taken, so concurrent first calls may each compute
        // and store the size.
        with(screenSizeState) {
            when (this) {
                is SessionState.Uninitialized -> {
                    val screenSizeData = synchronized(screenSizeMutex) {
                        var screenSize: String? = null
                        // On Android 11+ with no WindowManager, neither branch runs and null is
                        // cached for good.
                        if (libBuildConfig.isAndroid11Plus && windowManager != null) {
                            val winMetrics = windowManager.currentWindowMetrics
                            val cutInsets = winMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars())
                            // System bar insets are subtracted even while hidden; e.g. bounds
                            // 1080x2400 with top 80 and bottom 120 give height 2200, stored as
                            // "2200x1080".
                            val screenWidth = winMetrics.bounds.width() - cutInsets.left - cutInsets.right
                            val screenHeight = winMetrics.bounds.height() - cutInsets.top - cutInsets.bottom
                            screenSize = "${screenHeight}x${screenWidth}"
                        } else if (!libBuildConfig.isAndroid11Plus) {
                            // Before Android 11 the raw display metrics are used with nothing
                            // subtracted.
                            val displayMetrics = context.resources.displayMetrics
                            screenSize = "${displayMetrics.heightPixels}x${displayMetrics.widthPixels}"
                        }
                        SessionState.SessionStateValue(screenSize).apply {
                            screenSizeState = this
                        }
                    }
                    return screenSizeData.value as String?
                }

                is SessionState.SessionStateValue -> {
                    return this.value as String?
                }
            }
        }
    }

    /**
     * Получение IPv4 адреса
     *
     * @return String
     */
    fun getIpV4Address(): String? {
        try {
            // Returns the first non-loopback IPv4 address in interface enumeration order, or an
            // empty string when there is none.
            NetworkInterface.getNetworkInterfaces().toList().let { interfaces ->
                for (networkInterface in interfaces) {
                    networkInterface.inetAddresses.toList().let { addrList ->
                        for (address in addrList) {
                            if (!address.isLoopbackAddress && address is Inet4Address) {
                                return address.hostAddress
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.v(TAG, "getIpV4 error $e", e)
            // Any enumeration failure gives an empty string rather than null.
            return ""
        }
        return ""
    }

    /**
     * Получение IPv6 адреса
     *
     * @return String
     */
    fun getIpV6Address(): String? {
        try {
            NetworkInterface.getNetworkInterfaces().toList().let { interfaces ->
                for (networkInterface in interfaces) {
                    networkInterface.inetAddresses.toList().let { addrList ->
                        for (address in addrList) {
                            // Only loopback is excluded, so a link-local address can be returned
                            // if it comes first.
                            if (!address.isLoopbackAddress && address is Inet6Address) {
                                // A null host address ends the whole search with null instead of
                                // moving on to the next address.
                                var ipv6 = address.hostAddress ?: return null
                                // Strips the scope suffix, e.g. "fe80::1%wlan0" becomes "fe80::1".
                                val i = ipv6.indexOf("%")
                                if (i >= 0) {
                                    ipv6 = ipv6.substring(0, i)
                                }
                                return ipv6
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.v(TAG, "getIpV6 error $e", e)
            return ""
        }
        return ""
    }

    /**
     * Обновление координат в памяти.
     */
    override suspend fun updateCoordinates(lat: Double?, lon: Double?) {
        val ts = timeSource.getTimeMillis()
        // Each coordinate is checked on its own; lat 95.0 with lon 30.0 stores null and 30.0.
        val latChecked:Double? = if (lat != null && kotlin.math.abs(lat) <= 90.0) lat else null
        val lonChecked:Double? = if (lon != null && kotlin.math.abs(lon) <= 180.0) lon else null
        // No Location object is available here, so only the checked coordinates and the timestamp
        // are stored.
        updateLocationCache(LocationWrapper(ts, null, latChecked, lonChecked))
    }

    /**
     * Название и версия прошивки устройства.
     */
    fun getRomVersion(): String? {
        synchronized(userAgentGuard) {
            val state = userAgentState
            if (state is SessionState.SessionStateValue) {
                return state.value as String?
            }
            // The first property key with a non-empty value wins, in the map's iteration order.
            for ((key, romName) in RomNames.createPropertyMap() as Map<String, String>) {
                val version = SystemPropertyReader.getSystemProperty(key)
                if (!version.isNullOrEmpty()) {
                    val formattedVersion = formatSamsungVersion(libBuildConfig.manufacturer, romName, version)
                    val romVersion = "$romName $formattedVersion"
                    userAgentState = SessionState.SessionStateValue(romVersion)
                    return romVersion
                }
            }
            // Caches null so the system properties are not scanned again when no key matched.
            userAgentState = SessionState.SessionStateValue(null)
            return null
        }
    }

    suspend fun getIdentityId(version: IdentityVersion): String? {
        // The lock stays held while the coroutine is suspended, so concurrent callers wait and
        // then read the cached id.
        installMutex.withLock {
            val state = installState
            if (state is SessionState.SessionStateValue) {
                return state.value as String?
            }
            return suspendCancellableCoroutine { continuation ->
                try {
                    // The callback stores the result before resuming, so the cache is set by the
                    // time the caller continues.
                    IdentityClientProvider.get(context).requestId(version) { result ->
                        installState = SessionState.SessionStateValue(result)
                        continuation.resume(result)
                    }
                } catch (e: Exception) {
                    // If requestId throws before the callback, null is cached and the request is
                    // not retried.
                    installState = SessionState.SessionStateValue(null)
                    continuation.resume(null)
                }
            }
        }
    }

    internal fun getNetworkType(): String {
        // Returns an empty string when the hasNetworkStatePermission check fails or no
        // ConnectivityManager was supplied.
        if (!context.hasNetworkStatePermission() || connectivityManager == null) {
            return ""
        }
        // Before Android 6 the active network is classified through NetworkInfo type and subtype.
        if (!libBuildConfig.isAndroid6Plus) {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            val type = activeNetworkInfo?.type
            if (type == ConnectivityManager.TYPE_WIFI) {
                return "WIFI"
            }
            if (type == ConnectivityManager.TYPE_ETHERNET) {
                return "ETHERNET"
            }
            if (activeNetworkInfo != null && type == ConnectivityManager.TYPE_MOBILE) {
                val subtype = try {
                    activeNetworkInfo.subtype
                } catch (e: SecurityException) {
                    // If reading the subtype is refused, the network is reported as generic
                    // cellular.
                    return "CELL"
                }
                // Значения TelephonyManager.NETWORK_TYPE_*
                return when (subtype) {
                    // For example, subtype 13 gives "4G", 20 gives "5G", and an unlisted value
                    // such as 0 falls through to "CELL".
                    1, 2, 4, 7, 11, 16 -> "2G"
                    3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> "3G"
                    13, 18, 19 -> "4G"
                    20 -> "5G"
                    else -> "CELL"
                }
            }
            return "CELL"
        }
        // A thrown exception or null capabilities both give an empty string.
        val capabilities = runCatching {
            connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
        }.getOrNull() ?: return ""
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI"
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ETHERNET"
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return runCatching {
                // Android 7+ reads dataNetworkType. A null TelephonyManager gives null, which maps
                // to "CELL", and any exception also gives "CELL".
                val networkType = if (libBuildConfig.isAndroid7Plus) {
                    telephonyManager?.dataNetworkType
                } else {
                    telephonyManager?.networkType
                }
                // Значения TelephonyManager.NETWORK_TYPE_*
                when (networkType) {
                    1, 2, 4, 7, 11, 16 -> "2G"
                    3, 5, 6, 8, 9, 10, 12, 14, 15, 17 -> "3G"
                    13, 18, 19 -> "4G"
                    20 -> "5G"
                    else -> "CELL"
                }
            }.getOrDefault("CELL")
        }
        // Any other transport that is not Wi-Fi, Ethernet or cellular is reported as "CELL".
        return "CELL"
    }

    /**
     * Same request as getIdentityId but with the given context, and with no lock and no caching,
     * so every call asks the identity client again.
     */
    suspend fun requestIdentityId(context: Context, version: IdentityVersion): String? {
        val client = IdentityClientProvider.get(context)
        return suspendCancellableCoroutine { continuation ->
            try {
                client.requestId(version) { result ->
                    continuation.resume(result)
                }
            } catch (e: Exception) {
                continuation.resume(null)
            }
        }
    }

    /**
     * Собирает авто-данные в событие.
     */
    override suspend fun getAllData(foreground: Boolean): InternalEvent {
        // The getters run one after another on the dispatcher, in argument order. Each cached
        // getter only reaches its source on the first call.
        val autoData = withContext(dispatchers.dispatcher) {
            AutoData(
                appLaunchId = appLaunchId,
                storedId = getStoredId(),
                appSetId = getAppSetId(),
                gaid = getGaid(),
                oaid = getOaid(),
                userAgent = getSessionId(),
                screenSize = getScreenSize(),
                romVersion = getRomVersion(),
                networkType = getNetworkType(),
                ipV4 = getIpV4Address(),
                ipV6 = getIpV6Address(),
                proguardUuid = getProguardUUID()
            )
        }
        // The collector is given this repository along with the gathered AutoData.
        return InternalEvent(meta = MetaDataCollector(this).collect(autoData)).also { event ->
            withContext(dispatchers.dispatcher) {
                // Background events have city and country set to empty strings after collection.
                if (!foreground) event.meta.appMeta.apply { appCity = ""; countryIso = "" }
            }
        }
    }

    /**
     * Обновление координат в памяти.
     *
     * @param location Location
     */
    override suspend fun updateLocation(location: Location?) {
        val ts = timeSource.getTimeMillis()
        // A null location still produces a wrapper, with null coordinates, and goes through the
        // cache update.
        updateLocationCache(LocationWrapper(ts, location, location?.latitude, location?.longitude))
    }

    /**
     * Computes the fingerprint on the injected dispatcher.
     */
    override suspend fun sendTrackerEvent(): Fingerprint {
        return withContext(dispatchers.dispatcher) {
            getFingerPrintTest()
        }
    }

    /**
     * Returns the user agent.
     *
     * @return User agent.
     */
    override fun getSessionId(): String? {
        // Not cached, so UserAgentProvider is consulted on each call with the current enabled
        // flag.
        return UserAgentProvider.getUserAgent(context, libBuildConfig.isUserAgentEnabled())
    }

    override suspend fun sendSessionEvent(): Boolean {
        return preferenceRepository.load()
    }

    override suspend fun sendEventBatch() = installDataSource.handle()

    suspend fun updateLocationCache(location: LocationWrapper) {
        locationMutex.withLock {
            // lastLocation is updated before process runs, so if process throws, the same location
            // is not processed again.
            if (location != lastLocation) {
                lastLocation = location
                geoAddressDataSource.process(location)
                    .also {
                        this.geoAddress = it
                        Logger.v("LOCATION", "Location update lat:${location.latitude}, lon:${location.longitude} address ${this.geoAddress}")
                    }
            }
        }
    }

    suspend fun getProguardUUID(): String? {
        return proguardMutex.withLock {
            when (val state = proguardUuidState) {
                is SessionState.SessionStateValue -> state.value as String?
                else -> {
                    (context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.getString("proguardUuids")).also {
                        proguardUuidState = SessionState.SessionStateValue(it)
                    }
                }
            }
        }
    }

    private companion object {

        /**
         * Only Samsung devices with the "One UI" ROM get reformatted; every other case returns
         * version unchanged.
         */
        fun formatSamsungVersion(manufacturer: String, romName: String, version: String): String {
            val result = when (manufacturer.lowercase()) {
                "samsung" -> when (romName) {
                    "One UI" -> {
                        try {
                            val versionInt = version.toInt()
                            // Non-positive numbers are returned as given, and non-numeric strings
                            // reach the catch and are also returned as given.
                            if (versionInt <= 0) {
                                version
                            } else {
                                // The value is read as MMmmpp digits; e.g. 40100 gives "4.1" and
                                // 50102 gives "5.1.2", with the patch dropped when it is zero.
                                val majorVersion = versionInt / 10000
                                val minorVersion = (versionInt % 10000) / 100
                                val patch = versionInt % 100
                                if (patch == 0) "$majorVersion.$minorVersion" else "$majorVersion.$minorVersion.$patch"
                            }
                        } catch (e: Throwable) {
                            version
                        }
                    }
                    else -> version
                }
                else -> version
            }
            return result
        }

        const val TAG = "AUTO_DATA"
    }

    /**
     * Uninitialized means the value has not been looked up yet. SessionStateValue(null) is a
     * cached null, so the two are kept apart.
     */
    sealed interface SessionState {

        data class SessionStateValue(val value: Any?) : SessionState {
            /**
             * Printed as Cached(value=...) in logs and debug output.
             */
            override fun toString(): String = "Cached(value=$value)"
        }

        object Uninitialized : SessionState
    }
}
