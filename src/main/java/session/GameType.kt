/*
 * Two constants, so a when over GameType needs exactly these two branches.
 */
package session

/**
 * How a GameModel was opened: from the catalogue (DEFAULT) or from a launcher deep link
 * (DEEPLINK, see GameModel.isDeeplinkType).
 */
enum class GameType {
    DEFAULT,
    DEEPLINK,
}
