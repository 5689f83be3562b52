package app.games

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

abstract class BaseLoader {
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * page nullable; fetch сбрасывает его в 0 только при isNew, в остальных случаях значение
     * остаётся прежним.
     */
    var page: Int? = 0
    var active: Boolean = false

    abstract suspend fun load(query: String?): Result<Any?>

    suspend fun fetch(query: String? = null, isNew: Boolean = false): Result<Any?> {
        // load выполняется на dispatcher, поэтому и сброс page, и загрузка идут в одном контексте.
        return withContext(dispatcher) {
            if (isNew) page = 0
            load(query)
        }
    }

    abstract val isEnabled: Boolean

    companion object {
        /** Items asked for per page. */
        const val PAGE_SIZE = 20
    }

    /** The page after the current one for [query]; null while a load is still running. */
    suspend fun nextPage(query: String?): Result<Any?>? {
        if (active) return null
        active = true
        return try {
            page = (page ?: 0) + 1
            fetch(query)
        } finally {
            active = false
        }
    }
}
