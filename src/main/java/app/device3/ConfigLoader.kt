package app.device3

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ConfigLoader {
    /**
     * loadConfig does not write this field, so callers store the result themselves.
     */
    @JvmField
    var result: Result<Any?>? = null

    /**
     * Загружает настройки на Dispatchers.IO и возвращает результат загрузки.
     * @param context контекст приложения
     */
    suspend fun loadConfig(context: Context): Result<Any?> =
        withContext(Dispatchers.IO) {
            ru.telvolin.mivivia_tv.common.utils.AppConfig(context)
        }
}
