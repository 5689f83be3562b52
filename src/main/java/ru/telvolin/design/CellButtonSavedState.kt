/*
 * Carries a cell button's view state across save and restore: the superclass state plus two flags,
 * two nullable strings and three enum choices. writeToParcel writes the superclass state first and
 * then the fields in a fixed order. Both Parcel constructors read them back in that same order, so
 * the write order and the read order must change together. Each enum is stored as its ordinal and
 * rebuilt through that enum's valueOf(Int). CREATOR picks the class-loader constructor on API 24
 * and above and the plain one below that.
 */
package ru.telvolin.design

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.annotation.RequiresApi

internal class CellButtonSavedState : View.BaseSavedState {

    var enabled = true
    var dividerEnabled = true
    /**
     * These start as "", but after a parcel round trip they can be null, because readString
     * returns null for a string that was written as null.
     */
    var action: String? = ""
    var data: String? = ""
    var iconBackground: CellButtonIconBackground = CellButtonIconBackground.GHOST
    var type: CellButtonType = CellButtonType.POSITIVE
    var horizontalPadding: CellButtonHorizontalPadding
            = CellButtonHorizontalPadding.DP_20

    constructor(superState: Parcelable?): super(superState)

    constructor(source: Parcel): super(source) {
        // Each boolean takes one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        enabled = source.readByte() != 0.toByte()
        dividerEnabled = source.readByte() != 0.toByte()
        action = source.readString()
        data = source.readString()
        // The reads must mirror writeToParcel exactly. Adding, removing or reordering a field on
        // one side only shifts every later read.
        iconBackground = CellButtonIconBackground.valueOf(source.readInt())
        // If the stored ordinal matches no entry, CellButtonType.valueOf returns POSITIVE.
        type = CellButtonType.valueOf(source.readInt())
        horizontalPadding = CellButtonHorizontalPadding.valueOf(source.readInt())
    }

    @RequiresApi(Build.VERSION_CODES.N)
    constructor(source: Parcel, loader: ClassLoader?): super(source, loader) {
        enabled = source.readByte() != 0.toByte()
        dividerEnabled = source.readByte() != 0.toByte()
        action = source.readString()
        data = source.readString()
        iconBackground = CellButtonIconBackground.valueOf(source.readInt())
        type = CellButtonType.valueOf(source.readInt())
        horizontalPadding = CellButtonHorizontalPadding.valueOf(source.readInt())
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)

        out.writeByte(if (enabled) 1 else 0)
        out.writeByte(if (dividerEnabled) 1 else 0)
        out.writeString(action)
        out.writeString(data)
        // Ordinals are stored rather than names, so reordering enum entries changes what existing
        // saved state restores to.
        out.writeInt(iconBackground.ordinal)
        out.writeInt(type.ordinal)
        out.writeInt(horizontalPadding.ordinal)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.ClassLoaderCreator<CellButtonSavedState> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader): CellButtonSavedState {
                // The loader constructor needs API 24, so older devices fall back to the plain
                // constructor and the loader is ignored.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) CellButtonSavedState(source, loader) else CellButtonSavedState(source)
            }

            override fun createFromParcel(source: Parcel): CellButtonSavedState {
                return CellButtonSavedState(source)
            }

            override fun newArray(size: Int): Array<CellButtonSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
