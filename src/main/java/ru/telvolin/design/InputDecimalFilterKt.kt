/*
 * Declares a file-private integer constant with the value 10.
 */
@file:JvmName("InputDecimalFilterKt")

package ru.telvolin.design

private const val EDIT_TEXT_DEFAULT_LENGTH = 10
