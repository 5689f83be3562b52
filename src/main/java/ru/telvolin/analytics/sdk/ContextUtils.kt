/*
 * Context helpers that find the current process name by matching this process's pid against the
 * running app processes, decide whether this is the main process (its name equals the package
 * name), check the network-state permission, and read key/value pairs from a properties file in
 * assets.
 */
package ru.telvolin.analytics.sdk

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import java.io.InputStream
import java.util.Properties
import ru.telvolin.analytics.sdk.logger.Logger

internal fun Context.getProcessName(): String? {
    // If the pid cannot be read, the process name is null.
    val processId = runCatching { android.os.Process.myPid() }.getOrNull() ?: return null
    val activityManager = (getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager) ?: return null
    // A null process list or no matching pid gives null, so isMainProcess then returns false.
    return activityManager.runningAppProcesses?.firstOrNull { processInfo ->
        processInfo.pid == processId
    }?.processName
}

internal fun Context.hasNetworkStatePermission(): Boolean {
    return checkSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED
}

internal fun Context.isMainProcess(): Boolean {
    return getProcessName() == packageName
}

internal fun Context.loadAssetProperties(): LinkedHashMap<String, String> {
    val resultProperties = LinkedHashMap<String, String>()

    var propertiesInputStream: InputStream? = null
    try {
        // A missing or unreadable file is logged and yields an empty map.
        propertiesInputStream = assets.open("mtsAnalytics.properties")
        val prop = Properties()
        prop.load(propertiesInputStream)

        // Entries follow the iteration order of Properties, not the order of lines in the file.
        prop.forEach { (propName, propVal) ->
            resultProperties[propName.toString()] = propVal.toString()
        }
    } catch (e: Exception) {
        Logger.e("Read properties", "failed")
    } finally {
        // Closes the stream on both the success and failure paths; it is still null if open
        // failed.
        propertiesInputStream?.close()
    }
    return resultProperties
}
