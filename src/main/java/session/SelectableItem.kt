package session

/**
 * One row of an option list (the stream settings' modes, qualities, resolutions and frame rates):
 * its label, which is also the value picked, whether it is the current choice and whether it can
 * be picked at all.
 */
class SelectableItem(val isSelected: Boolean, val value: String, val isDisabled: Boolean = false)
