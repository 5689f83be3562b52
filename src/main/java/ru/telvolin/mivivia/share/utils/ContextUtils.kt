/*
 * Starts activities in other packages by explicit component name and attaches a lifecycle logger
 * to a Lifecycle.
 */
package ru.telvolin.mivivia.share.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle

/**
 * Each call registers a new LifecycleLogger, so calling it twice on one lifecycle logs every event
 * twice.
 */
fun Lifecycle.logging(tag: Class<*>) {
    addObserver(LifecycleLogger(tag))
}

fun startMivivia(context: Context) {
    val componentName = ComponentName("ru.telvolin.mivivia", "ru.telvolin.mivivia_tv.television.TvActivity")
    val intent = Intent()
    intent.component = componentName
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

    // The TV activity intent is not started here. It travels as the "intent" extra of the cleaner
    // activity intent, and only the cleaner activity is launched.
    val cleanerComponentName = ComponentName("ru.telvolin.mivivia.cleaner", "ru.telvolin.mivivia.cleaner.CleanerActivity")
    val cleanerIntent = Intent()
    cleanerIntent.component = cleanerComponentName
    cleanerIntent.putExtra("intent", intent)
    // NEW_TASK lets this start from a non-activity context. If the cleaner package is absent,
    // startActivity throws ActivityNotFoundException.
    cleanerIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

    context.startActivity(cleanerIntent)
}
