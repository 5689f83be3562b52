/*
 * Describes an automatic server option by tariff, price and tier. The PLACEHOLDER tier fills slots
 * that have no real data yet.
 */
package ru.telvolin.mivivia_tv.television.servers

import java.math.BigDecimal

class ServerAutoUI : ServersAbstractUI {
    enum class Type {
        MIN,
        OPTIMAL,
        MAX_POWER,
        PLACEHOLDER,
    }

    val tariffId: Int
    val price: BigDecimal
    val type: Type

    constructor(
        id: Int,
        tariffId: Int,
        price: BigDecimal,
        type: Type,
    ) : super(id) {
        this.tariffId = tariffId
        this.price = price
        this.type = type
    }

    fun isPlaceholder(): Boolean = type == Type.PLACEHOLDER

    companion object {
        /**
         * Always returns three entries with ids 0 to 2, each with tariff -1 and price -1.
         */
        fun createPlaceholders(): List<ServerAutoUI> {
            return (0..2).map { id ->
                ServerAutoUI(
                    id,
                    tariffId = -1,
                    price = BigDecimal(-1),
                    type = Type.PLACEHOLDER,
                )
            }
        }
    }

    /**
     * Equality and hashCode use only tariffId, price and type and ignore the id passed to the
     * superclass, so all three placeholders compare equal. BigDecimal equality also compares
     * scale, so prices 1.0 and 1.00 differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerAutoUI) return false

        if (tariffId != other.tariffId) return false
        if (price != other.price) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        var result = tariffId
        result = 31 * result + price.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }


    /**
     * The id is left out of this text.
     */
    override fun toString(): String {
        return "ServerAutoUI(tarifId=$tariffId, price=$price, type=$type)"
    }
}
