/*
 * Posts each registered task to the view's queue, so the task runs later on the UI thread, not
 * inside register.
 */
package events

import android.content.Context
import android.util.AttributeSet
import android.view.View
import registry.EventRegistry

/** A view of a layout whose registered tasks run on its UI thread's queue. */
class EventSource(context: Context, attrs: AttributeSet? = null) : View(context, attrs), EventRegistry {
    override fun register(task: Runnable) {
        post(task)
    }
}
