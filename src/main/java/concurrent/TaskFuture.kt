package concurrent

import futures.BaseFuture

/** The future of a task run by androidx.room.TaskRunnable (kind 6). */
class TaskFuture : BaseFuture<Any?>()
