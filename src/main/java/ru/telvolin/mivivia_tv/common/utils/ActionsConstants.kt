package ru.telvolin.mivivia_tv.common.utils

/**
 * кастомные previous actions, для отлавливания в фрагментах
 * */
object ActionsConstants {
    /**
     * Keys for a custom back action that fragments look for in results.
     */
    const val BACK_PRESSED_BUNDLE = "back_pressed_bundle"
    const val BACK_PRESSED_ACTION = "back_pressed"
}
