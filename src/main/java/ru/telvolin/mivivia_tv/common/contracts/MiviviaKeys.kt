package ru.telvolin.mivivia_tv.common.contracts

/**
 * Holds Bundle keys shared between screens, so sender and receiver read the same string.
 */
object MiviviaKeys {
    /**
     * Used to pass a GameModel object into a Bundle.
     */
    const val GAME_MODEL = "ru.telvolin.mivivia.bundle.gameModel"
}
