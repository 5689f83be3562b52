package ru.telvolin.analytics.sdk

import java.util.Locale
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

internal class MetaDataCollector(
    private val repository: AutoDataRepositoryImpl
) {

    class DynamicDataFetcher(private val repository: AutoDataRepositoryImpl) {

        suspend fun fetch(): InternalAppMeta {
            return withContext(repository.coroutineContexts.io) {
                ru.telvolin.analytics.sdk.DynamicDataContinuation()
            }
        }
    }

    class StaticDataFetcher(private val repository: AutoDataRepositoryImpl) {

        suspend fun fetch(): InternalAppStatic {
            return withContext(repository.coroutineContexts.io) {
                ru.telvolin.analytics.sdk.AutoDataStaticDataContinuation()
            }
        }
    }

    /**
     * Dynamic and static data are fetched concurrently on the io context; a failure in either
     * cancels the other and fails collect.
     */
    suspend fun collect(): InternalMeta = coroutineScope {
         val dynamicDataDeferred = async { DynamicDataFetcher(repository).fetch() }
         val staticDataDeferred = async { StaticDataFetcher(repository).fetch() }
         InternalMeta(
             dynamic = dynamicDataDeferred.await(),
             static = staticDataDeferred.await(),
            session = InternalMetaSession(),
            device_id = repository.getLabel() ?: "",
            locale = Locale.getDefault().toString(),
            sessionId = repository.getLaunchId() ?: "",
            profileId = (1000000000000000000..Long.MAX_VALUE).random())
    }
}
