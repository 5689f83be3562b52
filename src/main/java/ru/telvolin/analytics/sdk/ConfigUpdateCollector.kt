/*
 * Reacts to each configuration pushed by the config flow of CrashesRepositoryImpl. It passes the
 * config to the uncaught-exception source, then starts or stops crash collection. The shared
 * isCollecting flag makes each start and stop happen once per transition. sessionIdJob, assigned
 * when collection starts, is what the stop branch later cancels through.
 */
package ru.telvolin.analytics.sdk

import ru.telvolin.analytics.sdk.logger.Logger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class ConfigUpdateCollector(private val that: CrashesRepositoryImpl) : FlowCollector<Configuration> {

    override suspend fun emit(config: Configuration) {
        Logger.v("CRASHES", "Config update")
        that.uncaughtExceptionsSource.setConfig(config)
        if (config.crashReportingEnabled) {
            Logger.d("CRASHES", "startCollect")
            // Only the first enabling config since the last stop installs the handler and launches
            // the session job. Repeated enabled configs change nothing further.
            val collecting = that.isCollecting.compareAndSet(false, true)
            if (collecting) {
                that.uncaughtExceptionsSource.flush()
                Logger.d("CRASHES", "Start active session flow")
                that.sessionIdJob = CoroutineScope(kotlinx.coroutines.SupervisorJob().plus(that.dispatchers.dispatcher)).launch {
                    ActiveSessionCollectorJob(that).startActiveSessionFlow()
                }
            }
        } else {
            Logger.d("CRASHES", "stopCollect")
            val collecting = that.isCollecting.compareAndSet(true, false)
            // Stopping runs only after a recorded start, so the lateinit sessionIdJob has been
            // assigned by this point.
            if (collecting) {
                that.sessionIdJob.children.forEach {
                    it.cancel()
                }
                that.uncaughtExceptionsSource.clear()
            }
        }
    }
}
