package ru.evlatix.analytics

import org.json.JSONObject

import ru.evlatix.common.binderhelper.SinceVersion

/**
 * Сервис для отправки аналитики.
 */
interface Analytics {

    /**
     * Локальная версия интерфейса.
     */
    fun getVersion(): Int?

    /**
     * Отправка события аналитики.
     *
     * @param name Название события, генерируется [Analytics.Utils.params]
     */
    @SinceVersion(1)
    fun send(name: String, value: String = "")

    /**
     * Освобождение ресурсов.
     */
    fun release()

    object Utils {
        // Keys and values are both stringified, so a pair like (1 to true) yields {"1":"true"}; a
        // repeated key keeps its last value.
        fun params(vararg params: Pair<Any, Any>): String = JSONObject().apply {
            params.forEach { put(it.first.toString(), it.second.toString()) }
        }.toString()

        // Values here keep their JSON types instead of being turned into strings.
        fun params(params: Map<String, Any>): String = JSONObject(params).toString()
    }
}
