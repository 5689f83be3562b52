package app.gamepad2

/** The axes a two-finger pinch on a virtual gamepad button scales: one of them, or both. */
enum class LockedAxis { X, Y, BOTH }
