/*
 * Defers click handling by posting itself to the clicked view's queue.
 */
package ru.telvolin.mivivia_tv.common.utils.extensions

import android.view.View

fun interface PostClickListener: View.OnClickListener, Runnable {
    override fun onClick(v: View) {
        v.post(this)
    }
}
