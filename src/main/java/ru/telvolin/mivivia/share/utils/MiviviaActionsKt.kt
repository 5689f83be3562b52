/*
 * JvmName fixes the facade class, so Java reads this as
 * MiviviaActionsKt.MIVIVIA_AUTHORIZATION_PERMISSION.
 */
@file:JvmName("MiviviaActionsKt")

package ru.telvolin.mivivia.share.utils

const val MIVIVIA_AUTHORIZATION_PERMISSION = "ru.telvolin.mivivia.auth.MIVIVIA_AUTHORIZATION"
