/*
 * Prefixes a token string with the Basic or Bearer authorization scheme name.
 */
package ru.telvolin.mivivia.core.token

class TokenBuilder(private val token: String) {

    fun basic(): String = "Basic $token"
    fun bearer(): String = "Bearer $token"
}
