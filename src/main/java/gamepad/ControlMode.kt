package gamepad

/**
 * The phone virtual gamepad's layouts (stored by name in its preferences): ACTION and RACING are
 * the two fixed layouts, CUSTOM the one the user places.
 */
enum class ControlMode { ACTION, RACING, CUSTOM }
