/*
 * Wraps a GamepadManager as a response value whose equality, hash code and text form all come from
 * the wrapped manager, so two wrappers match exactly when their managers do.
 */
package api.gamepad

import app.gamepad4.GamepadManager

class GamepadServiceGetResponse(val gamepadService: GamepadManager) {
    override fun hashCode(): Int {
        return gamepadService.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GamepadServiceGetResponse) return false

        if (gamepadService != other.gamepadService) return false

        return true
    }

    override fun toString(): String {
        return "GamepadServiceGetResponse(gamepadService=$gamepadService)"
    }
}
