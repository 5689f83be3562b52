package device

/** Keeps the [store] of the device processes. */
class ProcessTracker(val store: ProcessStore = ProcessStore())
