/*
 * Wires SDK services as lazy values, so each is built on first access and then reused for the life
 * of this container. Reading sessionStorage builds a NetworkSender, which also forces the session
 * manager, certificate provider and configuration repository.
 */
package ru.telvolin.analytics.sdk

import android.content.Context

internal class ServiceContainer(context: Context) {
    /**
     * Forces sessionManager and casts its DeviceInfo to AppSettings.
     */
    internal fun getSessionManager(): AppSettings =
        sessionManager.value as AppSettings

    private val sdkConfig = lazy { SystemClockTimeProvider() }
    internal val sessionManager = lazy { DeviceInfo() }
    /**
     * eventStorage and uncaughtExceptionEventEmitter share the single SystemClockTimeProvider
     * created by sdkConfig.
     */
    internal val eventStorage = lazy { CrashFileCollectorImpl(context, sdkConfig.value) }
    internal val sessionTracker = lazy { ConfigurationRepositoryImpl() }
    internal val uncaughtExceptionEventEmitter =
        lazy { UncaughtExceptionsDataSourceImpl(context, sdkConfig.value) }
    private val eventQueue =
        lazy { CertificateMapProvider() }
    internal val sessionStorage =
        lazy {
            NetworkSender(
                context = context,
                libBuildConfig = getSessionManager(),
                certManager = eventQueue.value,
                configRepository = sessionTracker.value
            )
        }
}
