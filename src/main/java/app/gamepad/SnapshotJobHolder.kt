/*
 * Holds a FetchSnapshot, a nullable SnapshotState and a JobHandle together, with no behaviour.
 */
package app.gamepad

import tasks.JobHandle

class SnapshotJobHolder(
    val snapshot: FetchSnapshot,
    val state: SnapshotState?,
    val job: JobHandle,
)
