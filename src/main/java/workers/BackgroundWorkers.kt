/*
 * One single-thread executor: the disk writes submitted to it run in submission order and never
 * overlap.
 */
package workers

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The background executors; [diskWriter] runs disk writes one after another. */
class BackgroundWorkers {
    val diskWriter: ExecutorService = Executors.newSingleThreadExecutor()
}
