/*
 * Action strings for hiding and showing the status bar. Senders and receivers must match them
 * exactly.
 */
package ru.telvolin.mivivia.share.utils

object MiviviaActions {
    const val STATUS_BAR_HIDE_ACTION = "ru.telvolin.mivivia.actions.STATUS_BAR_HIDE_ACTION"
    const val STATUS_BAR_SHOW_ACTION = "ru.telvolin.mivivia.actions.STATUS_BAR_SHOW_ACTION"
}
