/*
 * Each new thread runs its task wrapped in TaskRunnable, which receives this factory and through
 * it the priority and threadPolicy.
 */
package concurrent

import android.os.StrictMode
import androidx.room.TaskRunnable
import java.util.concurrent.ThreadFactory

/** Thread factory whose threads take [priority] and [threadPolicy] before they run their task. */
class PriorityThreadFactory(
    @JvmField val priority: Int,
    @JvmField val threadPolicy: StrictMode.ThreadPolicy?
) : ThreadFactory {
    /**
     * The thread is returned unstarted.
     */
    override fun newThread(runnable: Runnable): Thread = Thread(TaskRunnable(this, runnable))
}
