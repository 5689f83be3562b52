@file:JvmName("TextareaKt")

package ru.telvolin.design

// Задержка перед появлением клавиатуры, мс
private const val TEXTAREA_KEYBOARD_APPEARANCE_DELAY = 100L
