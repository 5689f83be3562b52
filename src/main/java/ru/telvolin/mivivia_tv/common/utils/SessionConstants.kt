package ru.telvolin.mivivia_tv.common.utils

/**
 * Константы для сессионных связок между экранами
 * нужно принять/слушать на экране с добавлением доп кнопки
 * SESSION_RESULT_KEY - ключ для идентификации, вообще любой,
 * который будет потом получен в onResult
 * SESSION_RESULT_BUNDLE - ключ, для идентификации бандла,
 * добавляем наш бандл и потом получим его в результате
 * */
object SessionConstants {
    /**
     * Listeners must register with the same key string, or onResult never fires.
     */
    const val SESSION_RESULT_KEY = "session_result_key"
    const val SESSION_RESULT_BUNDLE = "session_result_bundle"

    const val SESSION_STATE_FINISHED = "session_state_finished"
    /**
     * Bundle key for the session hash, kept apart from the result bundle key.
     */
    const val SESSION_HASH = "session_result_bundlehash"
}
