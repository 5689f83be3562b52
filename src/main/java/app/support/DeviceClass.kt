package app.support

import android.content.Context

/** Whether this is a tablet-sized screen (smallest width 600dp or more); modal dialogs dim and blur more lightly on phones. */
fun Context.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600
