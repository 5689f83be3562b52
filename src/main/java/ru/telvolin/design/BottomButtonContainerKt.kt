/*
 * Fallback background colour resource: the platform's transparent colour.
 */
package ru.telvolin.design

const val BOTTOM_BUTTON_BACKGROUND_COLOR_DEFAULT = android.R.color.transparent
