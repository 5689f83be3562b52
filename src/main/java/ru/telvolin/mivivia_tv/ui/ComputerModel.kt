/*
 * Carries one computer offer with its prices, hardware, ping and game, and can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order and types. isCompatibleVersion is never written, so a parceled copy
 * always gets the default true.
 */
package ru.telvolin.mivivia_tv.ui

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.math.BigDecimal
import ru.telvolin.mivivia_tv.common.utils.tools.readParcelableByMinSdk

data class ComputerModel(
    val id: Int,
    val name: String,
    val price: BigDecimal,
    val tariffId: Int,
    val gameModel: GameModel?,
    val cpu: String,
    val gpu: String,
    val ping: Long,
    val launcher: String?,
    val saveSupport: Boolean,
    val needSteamAccount: Boolean,
    val newPrice: BigDecimal,
    val isCompatibleVersion: Boolean = true
) : AbstractModel(), Serializable, Parcelable {

    /**
     * Null name, cpu and gpu come back as empty strings, while launcher stays nullable. Any
     * non-zero byte reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        BigDecimal.valueOf(parcel.readDouble()),
        parcel.readInt(),
        parcel.readParcelableByMinSdk(GameModel::class.java),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readLong(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        BigDecimal.valueOf(parcel.readDouble())
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // Prices travel as doubles: a BigDecimal of 150 is written as 150.0 and rebuilt by
        // BigDecimal.valueOf as 150.0 with scale 1.
        parcel.writeDouble(price.toDouble())
        parcel.writeInt(tariffId)
        parcel.writeParcelable(gameModel, flags)
        parcel.writeString(cpu)
        parcel.writeString(gpu)
        parcel.writeLong(ping)
        parcel.writeString(launcher)
        parcel.writeByte(if (saveSupport) 1 else 0)
        parcel.writeByte(if (needSteamAccount) 1 else 0)
        parcel.writeDouble(newPrice.toDouble())
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable needs this static CREATOR. newArray returns nulls for the framework to fill.
     */
    companion object CREATOR : Parcelable.Creator<ComputerModel> {
        override fun createFromParcel(parcel: Parcel): ComputerModel {
            return ComputerModel(parcel)
        }

        override fun newArray(size: Int): Array<ComputerModel?> {
            return arrayOfNulls(size)
        }
    }

}
