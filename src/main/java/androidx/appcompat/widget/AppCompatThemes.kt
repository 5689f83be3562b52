/*
 * Exposes AppCompat's ThemeUtils, which the library keeps to itself, to app tint code. Its
 * state-set arrays are republished as static fields. Its colour lookups take the attribute first
 * and pass the arguments on to ThemeUtils in context-first order.
 */
package androidx.appcompat.widget

import android.content.Context
import android.content.res.ColorStateList

/**
 * AppCompat's ThemeUtils as the tint code of DeviceActionHandler calls it: the state sets, which
 * ThemeUtils keeps package-private, and its colour lookups with the attribute first.
 */
object AppCompatThemes {
    /**
     * These hold the same array objects as ThemeUtils, so callers must not change their elements.
     */
    @JvmField val DISABLED_STATE_SET: IntArray = ThemeUtils.DISABLED_STATE_SET
    @JvmField val FOCUSED_STATE_SET: IntArray = ThemeUtils.FOCUSED_STATE_SET
    @JvmField val PRESSED_STATE_SET: IntArray = ThemeUtils.PRESSED_STATE_SET
    @JvmField val CHECKED_STATE_SET: IntArray = ThemeUtils.CHECKED_STATE_SET
    @JvmField val EMPTY_STATE_SET: IntArray = ThemeUtils.EMPTY_STATE_SET

    @JvmStatic
    fun getThemeAttrColor(attr: Int, context: Context): Int = ThemeUtils.getThemeAttrColor(context, attr)

    @JvmStatic
    fun getThemeAttrColorStateList(attr: Int, context: Context): ColorStateList? =
        ThemeUtils.getThemeAttrColorStateList(context, attr)

    @JvmStatic
    fun getDisabledThemeAttrColor(attr: Int, context: Context): Int = ThemeUtils.getDisabledThemeAttrColor(context, attr)
}
