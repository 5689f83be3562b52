package gamepad

/**
 * The virtual gamepad's layout, saved by name under "ru.telvolin.mivivia.virtualgamepad.configuration.mode":
 * the action layout, the race layout, or the user's own (custom) layout.
 */
enum class ControlMode { ACTION, RACING, CUSTOM }
