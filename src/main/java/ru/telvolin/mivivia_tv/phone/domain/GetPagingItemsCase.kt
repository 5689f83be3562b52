/*
 * Keeps a page number shared by firstPage and nextPage; each updates it and then hands loading to
 * the subclass's get on the given dispatcher.
 */
package ru.telvolin.mivivia_tv.phone.domain

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class GetPagingItemsCase<T>(protected val dispatcher: CoroutineDispatcher = Dispatchers.Default, protected var page: Int? = 0, protected var refresh: Boolean = false) {

    suspend fun firstPage(query: String? = null, refresh: Boolean = false): Result<T> = withContext(dispatcher) {
        page = 1
        this@GetPagingItemsCase.refresh = refresh
        get(query)
    }

    suspend fun nextPage(query: String? = null): Result<T>? = withContext(dispatcher) {
        // A null page, or haveNext returning false, ends paging and yields null rather than a
        // Result.
        if(page == null || !haveNext())
            return@withContext null

        page = page?.plus(1)
        refresh = true
        get(query)
    }

    protected abstract fun haveNext(): Boolean

    protected abstract suspend fun get(query: String?): Result<T>

}
