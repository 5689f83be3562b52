/*
 * Wraps a tracker's process store: starting a process records it there and replaces any earlier
 * process under the same name.
 */
package device

/**
 * The device processes that a session's device manager has under way (its processRegistry): the
 * device-state observer (androidx.room.k1_2) [start]s them in [tracker]'s store and fails them there.
 */
class DeviceProcesses(val tracker: ProcessTracker = ProcessTracker()) {
    fun start(name: String, startedAt: Long): ProcessStore.DeviceProcess = tracker.store.start(name, startedAt)
}
