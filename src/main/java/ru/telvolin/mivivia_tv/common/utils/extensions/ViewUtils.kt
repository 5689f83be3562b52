/*
 * Small view helpers for screen density, text updates, resource colours and click handling.
 */
package ru.telvolin.mivivia_tv.common.utils.extensions

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import ru.telvolin.design.Input

/**
 * Changes densityDpi on the context's own Resources, 320 by default, so later resource lookups
 * through that context use the new density.
 */
fun setDensityDpi(context: Context, dpi: Int = 320) {
    val metrics = context.resources.displayMetrics
    val con = context.resources.configuration
    con.densityDpi = dpi
    context.resources.updateConfiguration(con, metrics)
}

/**
 * Compares with !=, so the setter runs only when the text actually differs.
 */
fun Input.setTextIfChange(value: String) {
    if(this.text!=value) {
        this.text = value
    }
}

fun TextView.setTextColorFromRes(@ColorRes color: Int) {
    setTextColor(ResourcesCompat.getColor(resources, color, null))
}

/**
 * The block always receives the view the listener was set on, and it runs whenever
 * PostClickListener calls run().
 */
fun View.setOnPostClickListener(block: (View) -> Unit) {
    setOnClickListener(object : PostClickListener {
        override fun run() {
            block(this@setOnPostClickListener)
        }
    })
}
