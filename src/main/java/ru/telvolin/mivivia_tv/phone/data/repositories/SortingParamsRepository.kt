/*
 * Supplies a user's sorting parameters as a Flow read from the DAO, and fills in stored defaults
 * when the DAO emits null.
 */
package ru.telvolin.mivivia_tv.phone.data.repositories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

import ru.telvolin.mivivia_tv.phone.data.local.SortingParamsDao
import ru.telvolin.mivivia_tv.phone.data.models.SortingParams

class SortingParamsRepository(
    val sortingParamsDao: SortingParamsDao,
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + Job())
){

    // Missing params for a user are created with defaults and stored.
    fun getWithFlow(userId: String): Flow<SortingParams> =
        sortingParamsDao
            .getWithFlow(userId)
            .map {
                // A null emission means no stored params, so SortingParams(userId) is inserted and
                // emitted in its place; flowOn below makes this insert run on Dispatchers.IO.
                it ?: SortingParams(userId).also { params ->
                    sortingParamsDao.insert(params)
                }
            }
            .flowOn(Dispatchers.IO)

}
