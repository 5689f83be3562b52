/*
 * Holds one game's display data so it can travel in a Parcel or through Java serialization. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them. The companion
 * holds the CREATOR that Android looks up and builds models from API games. equals and hashCode
 * both cover all eight properties.
 */
package ru.telvolin.mivivia_tv.ui

import android.os.Parcel
import android.os.Parcelable
import app.session.GameModelCreator
import ru.telvolin.mivivia.api.model.MiviviaGame
import session.GameType
import java.io.Serializable
import java.math.BigDecimal

data class GameModel(
    val id: Int,
    val name: String,
    val price: BigDecimal,
    val imageUrl: String?,
    val savesOnline: Boolean,
    val metacritic_score: Int?,
    val supportGamepad: Boolean,
    val type: GameType? = GameType.DEFAULT
) : AbstractModel(), Serializable, Parcelable {


    /**
     * Reads seven values in the order writeToParcel writes them. type is not in the parcel, so it
     * takes its default GameType.DEFAULT. A null name becomes an empty string, and a missing price
     * string throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString()!!.toDouble().run { BigDecimal.valueOf(this) },
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // Price travels as the text of a Double, so its scale can change on the way back: 1.10 is
        // read as 1.1, and BigDecimal equality counts scale.
        parcel.writeString(price.toDouble().toString())
        parcel.writeString(imageUrl)
        parcel.writeByte(if (savesOnline) 1 else 0)
        parcel.writeValue(metacritic_score)
        parcel.writeByte(if (supportGamepad) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }
    override fun toString(): String =
        "GameModel(id=$id, name=$name, price=$price, imageUrl=$imageUrl, savesOnline=$savesOnline, metacritic_score=$metacritic_score, supportGamepad=$supportGamepad, type=$type)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GameModel) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (price != other.price) return false
        if (imageUrl != other.imageUrl) return false
        if (savesOnline != other.savesOnline) return false
        if (metacritic_score != other.metacritic_score) return false
        if (supportGamepad != other.supportGamepad) return false
        if (type != other.type) return false

        return true
    }

    /**
     * Combines the same eight properties that equals compares, multiplying by 31 at each step and
     * using 0 for null, so equal models hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + savesOnline.hashCode()
        result = 31 * result + (metacritic_score?.hashCode() ?: 0)
        result = 31 * result + supportGamepad.hashCode()
        result = 31 * result + (type?.hashCode() ?: 0)
        return result
    }
    companion object {
        @JvmField
        val CREATOR = GameModelCreator()

        /** The model of a game the content API returned. */
        @JvmStatic
        fun fromUiGame(game: MiviviaGame): GameModel = GameModelCreator.toGameModel(game)
    }

    fun isDeeplinkType() = type == GameType.DEEPLINK
}
