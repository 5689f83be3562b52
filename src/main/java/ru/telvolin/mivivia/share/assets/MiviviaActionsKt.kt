package ru.telvolin.mivivia.share.assets

/**
 * Top-level constant; from Java it is MiviviaActionsKtKt.MIVIVIA_AUTHORIZATION_PERMISSION.
 */
const val MIVIVIA_AUTHORIZATION_PERMISSION = "ru.telvolin.mivivia.auth.MIVIVIA_AUTHORIZATION"
