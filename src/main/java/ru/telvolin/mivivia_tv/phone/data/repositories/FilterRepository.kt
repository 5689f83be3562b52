/*
 * Reads a user's Filter from FiltersDao by phone number, inserting a default when none is stored.
 * Lookups come either as a Flow or from a suspending call, and plain writes go through the
 * repository's IO scope.
 */
package ru.telvolin.mivivia_tv.phone.data.repositories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia_tv.phone.data.local.FiltersDao
import ru.telvolin.mivivia_tv.phone.data.models.Filter

class FilterRepository(
    private val filtersDao: FiltersDao,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job())
) {
    fun getWithFlow(userPhone: String): Flow<Filter> {
        // A missing row is replaced by Filter(userPhone) with its other defaults and inserted.
        // flowOn keeps that insert on IO.
        return filtersDao.getFilterForUserFlow(userPhone).map { filter ->
            filter
                ?: Filter(userPhone).also { filtersDao.insert(it) }
        }.flowOn(Dispatchers.IO)
    }

    suspend fun get(userPhone: String): Filter {
        return withContext(scope.coroutineContext) {
            var filter: Filter? = filtersDao.getFilterForUser(userPhone)
            if (filter == null) {
                // Unlike the Flow path, this default sets haveSave.
                filter = Filter(userPhone, haveSave = true)
                filtersDao.insert(filter)
            }

            filter
        }
    }

    fun insert(filter: Filter) = scope.launch { filtersDao.insert(filter) }
}
