/*
 * Holds the crash collaborators. On construction it subscribes a ConfigUpdateCollector to the
 * common-events config flow, so crash collection follows configuration changes. getEvents reads
 * cached crashes from the crash file collector. isCollecting and sessionIdJob are state shared
 * with, and written by, that collector.
 */
package ru.telvolin.analytics.sdk

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class CrashesRepositoryImpl(
    internal val dispatchers: DispatcherProvider,
    internal val sessionDao: SessionStorage,
    private val cachedCrashesDataSource: CrashFileCollectorImpl,
    internal val uncaughtExceptionsSource: UncaughtExceptionsDataSourceImpl,
    private val configRepository: ConfigProvider
) : EventListProvider {

    /**
     * Starts false and is flipped only through compareAndSet in ConfigUpdateCollector.
     */
    internal val isCollecting = AtomicBoolean(false)
    internal lateinit var sessionIdJob: Job

    override suspend fun getEvents(config: Configuration): List<CachedCrash>? {
        return cachedCrashesDataSource.findEvents(config)
    }

    private fun initMonitoringConfig() {
        CoroutineScope(dispatchers.dispatcher).launch {
            configRepository.observeCommonEvents().collect(ConfigUpdateCollector(this@CrashesRepositoryImpl))
        }
    }


    /**
     * Comes after the property declarations, so isCollecting is initialized before the launched
     * collector can touch it.
     */
    init {
        initMonitoringConfig()
    }
}
