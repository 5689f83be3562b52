/*
 * Private modal limits: alpha range 0 to 255, a shrink ratio, a dim range 0 to 1 and a hidden
 * offset.
 */
package ru.telvolin.design

private const val MIN_ALPHA_INT = 0
private const val MAX_ALPHA_INT = 255

private const val MODAL_DIALOG_SHRINK_RATIO = -0.2f

private const val MODAL_DIALOG_DEFAULT_DIM_AMOUNT_MIN = .0f
private const val MODAL_DIALOG_DEFAULT_DIM_AMOUNT_MAX = 1.0f

private const val MODAL_DIALOG_OFFSET_HIDDEN = -1f
