/*
 * Intent action names and extra keys for the authorization flow: starting authorization, login,
 * logout and the user data carried with them.
 */
package ru.telvolin.mivivia.share.assets

object MiviviaAuthActions {
    const val ACTION_START_AUTHORIZATION = "ru.telvolin.mivivia.actions.auth.ACTION_START_AUTHORIZATION"
    const val ACTION_LOGGED = "ru.telvolin.mivivia.actions.auth.ACTION_LOGGED"
    const val ACTION_LOGOUT = "ru.telvolin.mivivia.actions.auth.ACTION_LOGOUT"


    /**
     * Extra keys are short plain strings, unlike the package-qualified action names above.
     */
    const val USER_IMAGE_EXTRA = "user_image_extra"
    const val USER_ID_EXTRA = "user_id_extra"
    const val USER_TOKEN_EXTRA = "user_token_extra"
    const val PERMISSIONS_EXTRA = "permissions_extra_data"

}
