package events

/**
 * A mutable slot shared between a listener and the code that fills it: the last text an input
 * watcher wrote (InputWatcher), or a resource to close later (DispatchFunction0 kind 20).
 */
class GamepadEventHolder(@JvmField var value: Any? = null)
