/*
 * Response body of getUserInfo; every field except authorized is nullable.
 */
package ru.telvolin.mivivia.api.ktx.user.models

data class UserInfo(
    val authorized: Boolean,
    val name: String?,
    val avatar: String?,
    val convergent: ConvergentInfo?,
)
