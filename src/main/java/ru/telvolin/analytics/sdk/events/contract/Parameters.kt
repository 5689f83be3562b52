/*
 * Central constants for the SDK: endpoint URLs, parameter and field keys, connection-type and
 * event-type labels, and numeric defaults, several with MIN and MAX companions.
 */
package ru.telvolin.analytics.sdk.events.contract

internal object Parameters {
    /**
     * Cookie-matching endpoint and the collector endpoint that takes protobuf mobile messages.
     */
    const val COOKIE_MATCHING_URL = "https://cm.collector.example/cm/tech"
    const val PROTO_URL_COLLECTOR = "https://api.collector.example/metric-api/api/message/protobuf/mobile/v1"
    /**
     * String keys, several sharing a name with a numeric default below, e.g. ACTIVE_TIMEOUT with
     * DEFAULT_ACTIVE_TIMEOUT of 1800.
     */
    const val EVENT_STORAGE_LIMIT = "eventStorageLimit"
    const val ACTIVE_TIMEOUT = "activeTimeout"
    const val BACKGROUND_TIMEOUT = "backgroundTimeout"
    const val DEVICE_FIRMWARE = "device_firmware"
    const val CRASH_REPORTING_ENABLED = "crashReportingEnabled"
    const val NETWORK_TRAFFIC_ENABLED = "networkTrafficEnabled"
    /**
     * Install attribution keys; the timestamp keys name seconds in their text and come in client
     * and server variants.
     */
    const val INSTALL_VERSION = "install_version"
    const val INSTALL_GP_INSTANT = "google_play_instant"
    const val INSTALL_BEGIN_TS = "install_begin_timestamp_seconds"
    const val INSTALL_BEGIN_SERVER_TS = "install_begin_timestamp_server_seconds"
    const val INSTALL_REF_CLICK_TS = "referrer_click_timestamp_seconds"
    const val INSTALL_REF_CLICK_SERVER_TS = "referrer_click_timestamp_server_seconds"
    const val INSTALL_REFERRER = "install_referrer"
    const val INSTALL_HMS_GRC_CC = "hms_grc_country_code"
    const val FINGERPRINT_APP_SEP = "fingerprint_app_sep"
    const val SESSION_IN_APP_BROWSER_MA = "_ma"

    const val AUTH_STATE = "ma_auth_state"
    const val MA_CLIENT_PACKAGE_NAME = "ma_client_package_name"
    const val MA_LAUNCH_ID = "ma_launch_id"
    const val MA_CONFIG_STATE = "ma_config_state"
    const val MA_DELETED_EVENTS = "ma_deleted_events"
    const val MA_MC_CACHE_LIMIT = "ma_mc_cache_limit"
    const val MA_MFID = "ma_mfid"
    const val MA_MAX_MC = "ma_max_mc"

    const val CONNECTION_TYPE_UNKNOWN = ""
    /**
     * Connection-type labels, from generic cellular and Wi-Fi to specific cellular generations and
     * Ethernet.
     */
    const val CONNECTION_TYPE_CELL = "CELL"
    const val CONNECTION_TYPE_WIFI = "WIFI"
    const val CONNECTION_TYPE_2G = "2G"
    const val CONNECTION_TYPE_3G = "3G"
    const val CONNECTION_TYPE_4G = "4G"
    const val CONNECTION_TYPE_5G = "5G"
    const val CONNECTION_TYPE_ETHERNET = "ETHERNET"
    const val BRAND = "brand"
    /**
     * Event type values, followed by the event names for error, log, install and screen events.
     */
    const val EVENT_TYPE_DEFAULT = "event"
    const val EVENT_TYPE_SCREEN = "screenview"
    const val EVENT_TYPE_FATAL_ERROR = "error"
    const val EVENT_TYPE_CUSTOM_ERROR = "custom_error"
    const val EVENT_TYPE_INTERNAL_SDK_ERROR = "sdk_error"
    const val EVENT_TYPE_LOG = "log"
    const val EVENT_TYPE_INSTALL = "install"
    const val EVENT_TYPE_UNSUPPORTED = "unsupported_event_type"
    const val EVENT_NAME_ERROR = "error_tracking"
    const val EVENT_NAME_LOG_FINGERPRINT = "log_fp"
    const val EVENT_NAME_LOG_CROSS_PLATFORM = "cross_platform"
    const val EVENT_NAME_LOG_CROSS_AUTH = "cross_auth"
    const val EVENT_NAME_INSTALL = "install"
    const val EVENT_NAME_SCREEN = "scrn"
    /**
     * Request count and network timeout defaults; the timeouts and retry values are Long, while
     * the cache and session values are Int.
     */
    const val DEFAULT_COUNT_REQUEST = 10
    const val DEFAULT_READ_TIMEOUT = 20L
    const val DEFAULT_CONNECT_TIMEOUT = 20L
    const val DEFAULT_MIN_ERRORS_IN_CACHE = 1
    /**
     * The retry default of 30 sits below its maximum of 7200, a 240-fold range.
     */
    const val DEFAULT_SEND_RETRY_TIMEOUT_MAX = 7200L
    const val DEFAULT_SEND_RETRY_TIMEOUT = 30L
    const val DEFAULT_ERRORS_CACHE_LIMIT = 500
    /**
     * Each MIN and MAX pair brackets its default: the events cache runs from 3000 to 20000 around
     * 6000, and both timeouts from 900 to 86400 around 1800.
     */
    const val DEFAULT_EVENTS_CACHE_LIMIT = 6000
    const val DEFAULT_EVENTS_CACHE_LIMIT_MIN = 3000
    const val DEFAULT_EVENTS_CACHE_LIMIT_MAX = 20000
    const val DEFAULT_FORCE_BATCH_SIZE_EVENTS_LIMIT = 500
    const val DEFAULT_ACTIVE_TIMEOUT = 1800
    const val DEFAULT_ACTIVE_TIMEOUT_MIN = 900
    const val DEFAULT_ACTIVE_TIMEOUT_MAX = 86400
    const val DEFAULT_BACKGROUND_TIMEOUT = 1800
    const val DEFAULT_BACKGROUND_TIMEOUT_MIN = 900
    const val DEFAULT_BACKGROUND_TIMEOUT_MAX = 86400
    /**
     * The session lifetime default equals the timeout maximum, 86400.
     */
    const val DEFAULT_SESSION_LIFE_TIME = 86400
    const val DEFAULT_STACKTRACE_LENGTH = 5000

    /**
     * Field keys for an error record: language, message, stack trace, line, class, thread,
     * exception name and fatal flag.
     */
    const val APP_ERROR_LANG = "programmingLanguage"
    const val APP_ERROR_MESSAGE = "message"
    const val APP_ERROR_STACK = "stackTrace"
    const val APP_ERROR_LINE = "lineNumber"
    const val APP_ERROR_CLASS_NAME = "className"
    const val APP_ERROR_THREAD_ID = "threadId"
    const val APP_ERROR_THREAD_NAME = "threadName"
    const val APP_ERROR_EXCEPTION_NAME = "exceptionName"
    const val APP_ERROR_FATAL = "isFatal"

    const val EXTERNAL_DEPENDENCIES = "external_dependencies"

    const val FLOW_ID = "flowId"
}
