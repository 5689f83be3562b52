/*
 * Action strings for starting authorization, logging in and logging out, plus two extra keys.
 */
package ru.telvolin.mivivia.share.utils

object MiviviaAuthActions {
    const val ACTION_START_AUTHORIZATION = "ru.telvolin.mivivia.actions.auth.ACTION_START_AUTHORIZATION"
    const val ACTION_LOGGED = "ru.telvolin.mivivia.actions.auth.ACTION_LOGGED"
    const val ACTION_LOGOUT = "ru.telvolin.mivivia.actions.auth.ACTION_LOGOUT"

    /**
     * An extra key must match exactly between the code that puts it and the code that reads it.
     */
    const val USER_IMAGE_EXTRA = "user_image_extra"
    const val USER_ID_EXTRA = "user_id_extra"
}
