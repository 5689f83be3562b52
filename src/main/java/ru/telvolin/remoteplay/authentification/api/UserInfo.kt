/*
 * Holds user data: only authorized is required, other fields may be null.
 */
package ru.telvolin.remoteplay.authentification.api

data class UserInfo(
    val authorized: Boolean,
    val name: String?,
    val avatar: String?,
    val convergent: ConvergentInfo?
)
