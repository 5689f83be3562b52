/*
 * Intent action strings for showing or hiding the status bar.
 */
package ru.telvolin.mivivia.share.assets

object MiviviaActions {

    const val STATUS_BAR_SHOW_ACTION = "ru.telvolin.mivivia.actions.STATUS_BAR_SHOW_ACTION"
    const val STATUS_BAR_HIDE_ACTION = "ru.telvolin.mivivia.actions.STATUS_BAR_HIDE_ACTION"
}
