/*
 * Extends the shared cell saved state with a badge text and colour. Both Parcel constructors read
 * the colour before the text, which mirrors writeToParcel, after the superclass has read its own
 * data. CREATOR picks the loader-aware constructor on API 24 and later.
 */
package ru.telvolin.design.savedstate

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

class MTSCellBadgeSavedState : MTSCellSavedState {

    /**
     * Nullable, so a null text survives the parcel round trip through writeString and readString.
     */
    var badgeText: String? = ""

    var badgeColor: Int = 0

    constructor(superState: Parcelable?) : super(superState)

    constructor(source: Parcel) : super(source) {
        badgeColor = source.readInt()
        badgeText = source.readString()
    }

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        badgeColor = source.readInt()
        badgeText = source.readString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(badgeColor)
        out.writeString(badgeText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<MTSCellBadgeSavedState> =
            object : Parcelable.ClassLoaderCreator<MTSCellBadgeSavedState> {
                // Below API 24 the loader argument is ignored.
                override fun createFromParcel(
                    source: Parcel,
                    loader: ClassLoader
                ): MTSCellBadgeSavedState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) MTSCellBadgeSavedState(source, loader) else MTSCellBadgeSavedState(source)

                override fun createFromParcel(source: Parcel): MTSCellBadgeSavedState =
                    MTSCellBadgeSavedState(source)

                override fun newArray(size: Int): Array<MTSCellBadgeSavedState?> =
                    arrayOfNulls(size)
            }
    }
}
