/*
 * Shared modal timing and dim limits; each Int alpha is its float times 255, rounded: 0.9 gives
 * 230, 0.4 gives 102.
 */
package ru.telvolin.design

object BaseMTSModalDialogData {
    const val MODAL_DIALOG_DEFAULT_ANIMATION_DURATION = 400L

    const val MODAL_DIALOG_MAX_ALPHA_FOR_DIM_DARK_THEME_FLOAT = 0.9f
    const val MODAL_DIALOG_MAX_ALPHA_FOR_DIM_DARK_THEME = 230

    const val MODAL_DIALOG_MAX_ALPHA_FOR_DIM_FLOAT = 0.4f
    const val MODAL_DIALOG_MAX_ALPHA_FOR_DIM = 102
}
