package ru.telvolin.mivivia.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Класс, который хранит все значение, которые необходимо хранить определенное время
 * но не требуется при каждом вызове обновлять значения и отправлять запросы
 */
class DataCash<T>(
    private var value: T? = null,
    private var clearDelay: Long = 1 * 60 * 1000, //Кэш считается устаревшим через минуту
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Zero makes the first call always load, since the elapsed time since epoch exceeds any delay.
     */
    private var lastGetTime: Long = 0

    //Вернет значение из кэща, если оно актуально. Если нет, то зоберет актуальное через обратный вызов
    suspend fun getFromCashOrDefault(defaultCall: suspend () -> T): T {
        // A value older than clearDelay milliseconds is reloaded; with the default of 60000, a
        // read 61 seconds after the last load calls defaultCall again.
        if (System.currentTimeMillis() - lastGetTime > clearDelay) {
            value = withContext(dispatcher) { defaultCall() }
            lastGetTime = System.currentTimeMillis()
        }
        return value!!
    }

    /**
     * Resetting the last load time makes the next read reload; later reads use the cache again.
     */
    fun clear() {
        lastGetTime = 0
        value = null
    }
}
