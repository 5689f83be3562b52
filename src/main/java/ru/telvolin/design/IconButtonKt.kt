/*
 * Declares a file-private integer constant with the value 0.
 */
@file:JvmName("IconButtonKt")

package ru.telvolin.design

private const val ICON_BUTTON_TINT_DEFAULT = 0
