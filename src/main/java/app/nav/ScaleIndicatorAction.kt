package app.nav

/** Shows or hides the scale indicator while a virtual gamepad button is being resized. */
typealias ScaleIndicatorAction = () -> Unit
