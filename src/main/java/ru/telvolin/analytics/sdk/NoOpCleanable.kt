/*
 * Satisfies Flushable with a flush that does nothing and ignores the given context.
 */
package ru.telvolin.analytics.sdk

import android.content.Context

internal class NoOpCleanable(context: Context) : Flushable {
    override fun flush() {
    }
}
