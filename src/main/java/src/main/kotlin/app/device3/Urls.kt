package app.device3

import serialization.SerializedName

/**
 * Настроенные ссылки:
 * chatBot: ссылка на чат-бота
 */
data class Urls(
    @SerializedName("chat_bot")
    val chatBot: String
)
