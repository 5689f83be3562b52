package errors

/**
 * Turns a caught error into one log line: its class, its message and, in brackets, its causes.
 * Written from its callers (GamepadManager, DeviceStateMonitor, NetworkStateMonitor).
 */
object ErrorDescriber {
    fun describe(e: Throwable): String = buildString {
        append(e.javaClass.simpleName)
        e.message?.let { append(": ").append(it) }
        e.cause?.takeIf { it !== e }?.let { append(" (caused by ").append(describe(it)).append(')') }
    }
}
