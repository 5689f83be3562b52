package app.gamepad2

/** The mode buttons' name for the saved layout kind ([gamepad.ControlMode], read back by VirtualGamepadFragment). */
typealias ConfigurationMode = gamepad.ControlMode
