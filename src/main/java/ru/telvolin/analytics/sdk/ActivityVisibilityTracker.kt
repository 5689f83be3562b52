package ru.telvolin.analytics.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import ru.telvolin.analytics.sdk.logger.Logger

/**
 * Отслеживает, видна ли пользователю хотя бы одна activity приложения
 */
internal class ActivityVisibilityTracker(appContext: Context) : StateFlowProvider<Boolean> {

    /**
     * With replay of 1, a new collector gets the latest visibility at once. With no extra buffer
     * and DROP_OLDEST, emit never suspends, and while a collector is slow the older value gives
     * way, so the latest visibility is never lost.
     */
    internal val visibilityEvents = MutableSharedFlow<Boolean>(
        replay = 1,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    private val visibility = visibilityEvents.asSharedFlow()

    /**
     * Activity class names, not instances, are kept. Two resumed instances of one class count as
     * one entry, so pausing either removes both.
     */
    private val activityNames = CopyOnWriteArraySet<String>()

    override fun getStateFlow(): SharedFlow<Boolean> = visibility


    private fun emitVisibility(visible: Boolean) {
        // Emits synchronously on the calling thread, so values keep the order of the lifecycle
        // callbacks. With DROP_OLDEST, tryEmit never suspends.
        visibilityEvents.tryEmit(visible)
    }

    init {
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityPaused(activity: Activity) {
                val name = activity.componentName.className
                activityNames.remove(name)
                Logger.v("LIFECYCLE", "Lifecycle activities:$activityNames")
                // False is emitted only when the last resumed name is removed. Moving between
                // activities therefore emits false then true, because pause runs before the next
                // resume.
                if (activityNames.isEmpty()) {
                    Logger.v("LIFECYCLE", "Lifecycle Visible -> NotVisible")
                    emitVisibility(false)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                val name = activity.componentName.className
                activityNames.add(name)
                Logger.v("LIFECYCLE", "Lifecycle activities:$activityNames")
                // Only the transition from empty to one entry emits true. Further resumed
                // activities add entries without emitting.
                if (activityNames.size == 1) {
                    Logger.v("LIFECYCLE", "Lifecycle NotVisible -> Visible")
                    emitVisibility(true)
                }
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

            override fun onActivityStarted(activity: Activity) = Unit

            override fun onActivityStopped(activity: Activity) = Unit

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

            override fun onActivityDestroyed(activity: Activity) = Unit
        }
        val applicationContext = appContext.applicationContext
        (applicationContext as? Application)?.registerActivityLifecycleCallbacks(callbacks)
    }
}
