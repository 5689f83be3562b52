/*
 * Builds the InternalMeta payload by fetching dynamic and static app data in parallel on the
 * repository's dispatcher and merging them with AutoData fields and the default locale.
 */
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
            return withContext(repository.dispatchers.dispatcher) {
                repository.getDynamicData()
            }
        }
    }

    class StaticDataFetcher(private val repository: AutoDataRepositoryImpl) {

        suspend fun fetch(): InternalAppStatic {
            return withContext(repository.dispatchers.dispatcher) {
                AutoDataStaticDataContinuation(repository)(this)
            }
        }
    }

    /**
     * Both fetches are siblings inside coroutineScope, so a failure in either cancels the other
     * and fails collect; a missing stored id or screen size becomes an empty string.
     */
    suspend fun collect(autoData: AutoData): InternalMeta = coroutineScope {
         val dynamicDataDeferred = async { DynamicDataFetcher(repository).fetch() }
         val staticDataDeferred = async { StaticDataFetcher(repository).fetch() }
         InternalMeta(
             appMeta = dynamicDataDeferred.await(),
             appStatic = staticDataDeferred.await(),
            session = InternalMetaSession(),
            clientId = autoData.storedId ?: "",
            language = Locale.getDefault().toString(),
            sr = autoData.screenSize ?: "",
            r = (1000000000000000000..Long.MAX_VALUE).random())
    }
}
