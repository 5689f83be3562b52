/*
 * Enumerates two background treatments: dimming and blurring.
 */
package ru.telvolin.design

enum class BackgroundState {
    DIM, BLUR
}
