package ru.telvolin.mivivia_tv.phone.data.repositories

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia.api.model.PaymentMethod

/**
 * Репозиторий для работы со списком платежных методов.
 *
 * @param miviviaApi API-клиент для платежных методов.
 * @param dispatcher Диспетчер корутин, на котором выполняются запросы к API.
 * Значение по умолчанию – [Dispatchers.IO].
 */
class PaymentMethodsRepository(
    private val miviviaApi: MiviviaApi,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    /**
     * Получить список платежных методов.
     *
     * @param refresh Флаг принудительного обновления, передаваемый в API.
     * @return Список платежных методов.
     */
    suspend fun getPaymentMethods(refresh: Boolean): Result<List<PaymentMethod>> = withContext(dispatcher) {
        // Catching Throwable means every exception from the API, including CancellationException,
        // comes back as Result.failure instead of being thrown, so callers must check the Result
        // rather than wrap this call in try/catch.
        try {
            // The call runs on the injected dispatcher (IO by default), so callers can invoke it
            // from the main thread; tests can pass their own dispatcher.
            val result = miviviaApi.getPaymentMethods(refresh)
            Result.success(result)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * Добавить новый платежный метод.
     *
     * @return Строка, возвращенная API.
     */
    suspend fun addPaymentMethod(): Result<String> = withContext(dispatcher) {
        try {
            // The returned string is passed through unchanged; this layer does not read it.
            val result = miviviaApi.addPaymentMethod()

            Result.success(result)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * Удалить платежный метод.
     *
     * @param id Уникальный идентификатор платежного метода для удаления.
     * @return Результат операции, возвращенный API.
     */
    suspend fun removePaymentMethod(id: Long): Result<Boolean> = withContext(dispatcher) {
        try {
            // A false value from the API is still returned as success; only a thrown exception
            // becomes a failure.
            val result = miviviaApi.removePaymentMethod(id)

            Result.success(result)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }

    /**
     * Установить платежный метод как основной.
     *
     * @param id Уникальный идентификатор платежного метода, который нужно сделать основным.
     * @return Результат операции, возвращенный API.
     */
    suspend fun defaultPaymentMethod(id: Long): Result<Boolean> = withContext(dispatcher) {
        try {
            val result = miviviaApi.defaultPaymentMethod(id)

            Result.success(result)
        } catch (throwable: Throwable) {
            Result.failure(throwable)
        }
    }
}
