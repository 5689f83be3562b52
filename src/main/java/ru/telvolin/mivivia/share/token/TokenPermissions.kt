/*
 * Holds the permission name strings for reading and writing token data.
 */
package ru.telvolin.mivivia.share.token

object TokenPermissions {
    const val READ_TOKEN_PERMISSIONS = "ru.telvolin.mivivia.provider.READ_TOKEN_DATA"
    const val WRITE_TOKEN_PERMISSIONS = "ru.telvolin.mivivia.provider.WRITE_TOKEN_DATA"
}
