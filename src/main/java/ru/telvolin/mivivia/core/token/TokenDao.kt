/*
 * Suspending store of tokens keyed by phone, with a current entry, lookup by phone and
 * invalidation; the refresh token defaults to empty.
 */
package ru.telvolin.mivivia.core.token

interface TokenDao {

    suspend fun set(phone: String, token: String, refreshToken: String = "")
    suspend fun current(): SecurityData?
    suspend fun getByPhone(phone: String): SecurityData?
    suspend fun invalidate()
}
