/*
 * Card model for a computer tier. createPlaceholders returns three PLACEHOLDER entries with ids 0,
 * 1 and 2 and with -1 for both tariff and price.
 */
package ru.telvolin.mivivia_tv.ui

data class ComputerAutoUI(val id: Int, val tarifId: Int, val price: Int, val type: Type) : AbstractModel() {

    fun isPlaceholder(): Boolean = type == Type.PLACEHOLDER

    enum class Type {
        MIN,
        OPTIMAL,
        MAX_POWER,
        PLACEHOLDER
    }

    companion object {
        fun createPlaceholders(): List<ComputerAutoUI> {
            return MutableList<ComputerAutoUI>(3) {
                ComputerAutoUI(it, -1, -1, Type.PLACEHOLDER)
            }
        }
    }
}
