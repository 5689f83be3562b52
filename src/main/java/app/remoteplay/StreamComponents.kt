package app.remoteplay

import android.content.Context

/**
 * The app's stream client: one [StreamComponent] per application, made on first use (the
 * component's getter that the stream screens call).
 */
object StreamComponents {
    private var component: StreamComponent? = null

    @JvmStatic
    @Synchronized
    fun get(context: Context): StreamComponent {
        val appContext = context.applicationContext
        val current = component
        if (current != null && current.appContext === appContext) return current
        return StreamComponent(appContext).also { component = it }
    }
}
