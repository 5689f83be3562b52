package app.device3

import com.google.gson.annotations.SerializedName

/**
 * Настроенные ссылки:
 * chatBot: ссылка на чат-бота
 */
data class Urls(
    @SerializedName("chat_bot")
    val chatBot: String
)
