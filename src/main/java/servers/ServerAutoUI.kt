package servers

import java.math.BigDecimal

@Suppress("detekt.MagicNumber")
internal class ServerAutoUI(
    id: Int,
    val tariffId: Int,
    val price: BigDecimal,
    val type: AutoServerType,
) : ServerItem(id) {
    // The id is left out of equality on purpose; only the tariff, price and type are compared.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServerAutoUI) return false
        if (tariffId != other.tariffId) return false
        if (price != other.price) return false
        return type == other.type
    }

    override fun hashCode(): Int {
        // Uses only the fields compared in equals, so equal items give equal hashes whatever their
        // id.
        var result = tariffId
        result = 31 * result + price.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String =
        "ServerAutoUI(id=$id, tariffId=$tariffId, price=$price, type=$type)"
}
