/*
 * Binds each tab-bar badge kind to its layout and to two top-offset dimensions, one for tabs with
 * a label and one for tabs without.
 */
package ru.telvolin.design

import androidx.annotation.DimenRes
import ru.telvolin.design.tabbar.R

internal enum class BadgeType(
    val layoutId: Int,
    @DimenRes val paddingTopLabeledRes: Int,
    @DimenRes val paddingTopUnlabeledRes: Int
) {
    COUNTER(R.layout.mts_tab_bar_counter, R.dimen.mts_tab_bar_counter_margin_top, R.dimen.mts_tab_bar_counter_margin_top_unlabeled),
    NOTIFICATION(R.layout.mts_tab_bar_notification, R.dimen.mts_tab_bar_notification_margin_top, R.dimen.mts_tab_bar_notification_margin_top_unlabeled)
}
