/*
 * Opens a URI string with an ACTION_VIEW intent when some activity can handle it, and logs a line
 * otherwise.
 */
package ru.telvolin.mivivia.share.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

fun Context.openDeepLink(deeplink: String) {
    val uri = Uri.parse(deeplink)
    Intent(Intent.ACTION_VIEW, uri).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Checking resolveActivity first avoids the ActivityNotFoundException that startActivity
        // throws when nothing handles the URI.
        if (resolveActivity(packageManager) != null) {
            startActivity(this)
        } else {
            // T is resolved from the static receiver type Context, so the line starts with
            // "Context# -> " rather than the concrete class name.
            this@openDeepLink.__logcat("Not resolve activity for deeplink=$deeplink")
        }
    }
}
