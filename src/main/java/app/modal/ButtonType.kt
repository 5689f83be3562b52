/*
 * Declaration order matters: reordering changes which style each stored roundButtonType value
 * selects.
 */
package app.modal

/**
 * Colour style of a RoundButton; the ordinal is the roundButtonType attribute value.
 */
enum class ButtonType {
    PRIMARY,
    SECONDARY,
    SECONDARY_INVERTED,
    GHOST,
}
