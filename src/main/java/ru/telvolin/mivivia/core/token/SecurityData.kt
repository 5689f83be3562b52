/*
 * Pairs an id with a token and refresh token, and exposes the token either raw or as Base64 of its
 * ASCII bytes.
 */
package ru.telvolin.mivivia.core.token

import java.util.Base64

data class SecurityData(
    val id: String,
    private val token: String,
    private val refreshToken: String,
) {

    fun encode(): String {
        return Base64.getEncoder().encodeToString(token.toByteArray(charset("ascii")))
    }

    fun get(): String = token

}
