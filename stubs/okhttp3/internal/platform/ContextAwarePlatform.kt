/*
 * Stand-in: OkHttp 5's ContextAwarePlatform (an Android platform that knows the application
 * context), which the OkHttp 4 of this build lacks. Only the member DeviceActionHandler's public
 * suffix reader calls; no platform of OkHttp 4 implements it, so that reader reports that the
 * context is not initialised.
 */
package okhttp3.internal.platform

import android.content.Context

interface ContextAwarePlatform {
    val applicationContext: Context?
}
