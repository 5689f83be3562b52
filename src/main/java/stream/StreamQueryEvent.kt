package stream

/** A query about the running stream on the event bus; the virtual gamepad input logs the ones it gets. */
class StreamQueryEvent
