/*
 * Declares two file-private Long constants named for the focus-change and keyboard-appearance
 * delays.
 */
@file:JvmName("InputKt")

package ru.telvolin.design

private const val INPUT_FOCUS_ACTION_CHANGE_DELAY = 50L

private const val INPUT_KEYBOARD_APPEARANCE_DELAY = 100L
