/*
 * Keeps a history operation cell's texts, check flag, icon, background colour and type in a
 * Parcel, after the base view state. The Parcel constructors read the fields in exactly the order
 * writeToParcel writes them, and CREATOR picks the constructor by API level.
 */
package ru.telvolin.design.savedstate

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View

class HistoryOperationCellSavedState : View.BaseSavedState {

    var company: String? = ""

    var companyDescription: String? = ""

    var sum: String? = ""

    var time: String? = ""

    var hasCheck: Boolean = false

    var iconId: Int = 0

    var iconBackgroundColor: Int = 0

    var type: Int = 0

    /**
     * Used when saving: it wraps the parent state, and every field keeps its default until the
     * owner assigns it.
     */
    constructor(superState: Parcelable?) : super(superState)

    /**
     * Reads the base state first, then this class's fields. Reordering here or in writeToParcel
     * shifts every later value.
     */
    constructor(source: Parcel) : super(source) {
        company = source.readString()
        companyDescription = source.readString()
        // The flag travels as one byte, so any nonzero value reads as true.
        hasCheck = source.readByte() != 0.toByte()
        iconId = source.readInt()
        iconBackgroundColor = source.readInt()
        sum = source.readString()
        time = source.readString()
        type = source.readInt()
    }

    /**
     * Uses the same field order as the one-argument constructor and hands the loader to the base
     * state.
     */
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        company = source.readString()
        companyDescription = source.readString()
        hasCheck = source.readByte() != 0.toByte()
        iconId = source.readInt()
        iconBackgroundColor = source.readInt()
        sum = source.readString()
        time = source.readString()
        type = source.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(company)
        out.writeString(companyDescription)
        // Writes 1 or 0, matching the byte that both constructors read.
        out.writeByte(if (hasCheck) 1 else 0)
        out.writeInt(iconId)
        out.writeInt(iconBackgroundColor)
        out.writeString(sum)
        out.writeString(time)
        out.writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<HistoryOperationCellSavedState> =
            object : Parcelable.ClassLoaderCreator<HistoryOperationCellSavedState> {
                // On API 24 and later the loader-aware base constructor is used. Older releases
                // take the plain constructor and ignore the loader.
                override fun createFromParcel(
                    source: Parcel,
                    loader: ClassLoader
                ): HistoryOperationCellSavedState =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) HistoryOperationCellSavedState(source, loader) else HistoryOperationCellSavedState(source)

                override fun createFromParcel(source: Parcel): HistoryOperationCellSavedState =
                    HistoryOperationCellSavedState(source)

                override fun newArray(size: Int): Array<HistoryOperationCellSavedState?> =
                    arrayOfNulls(size)
            }
    }
}
