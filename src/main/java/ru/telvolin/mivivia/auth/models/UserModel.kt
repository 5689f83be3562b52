/*
 * Holds a required authorized flag plus nullable name, avatar and a nested ConvergentModel.
 */
package ru.telvolin.mivivia.auth.models

data class UserModel(
    val authorized: Boolean,
    val name: String?,
    val avatar: String?,
    val convergent: ConvergentModel?,
)
