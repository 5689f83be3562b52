/*
 * Holds an id, a token and a refresh token, compared by value.
 */
package security

internal data class SecurityData(
    val id: String,
    val token: String,
    val refreshToken: String
)
