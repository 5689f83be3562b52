package items

/** A row of the gamepad button-mapping list (the adapter's click and diff callbacks name it so). */
typealias ActionItem = app.session.GamepadMappingModel
