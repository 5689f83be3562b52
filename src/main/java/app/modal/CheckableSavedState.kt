/*
 * Holds a checkable view's selected flag, enabled flag and position across view state saving.
 * writeToParcel writes them after the superclass state, and the parcel constructor reads them back
 * in the same order through CREATOR.
 */
package app.modal

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class CheckableSavedState : View.BaseSavedState {

    var isSelected = false
    var isEnabled = false
    var position = 0

    constructor(parcelable: Parcelable?) : super(parcelable)

    constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
        position = -1
        // Each flag is one byte, and any nonzero byte reads as true. The order must match
        // writeToParcel: selected, enabled, then position.
        isSelected = parcel.readByte() != 0.toByte()
        isEnabled = parcel.readByte() != 0.toByte()
        position = parcel.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeByte((if (isSelected) 1 else 0).toByte())
        out.writeByte((if (isEnabled) 1 else 0).toByte())
        out.writeInt(position)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<CheckableSavedState> =
            object : Parcelable.ClassLoaderCreator<CheckableSavedState> {
                override fun createFromParcel(parcel: Parcel, loader: ClassLoader?): CheckableSavedState =
                    CheckableSavedState(parcel, loader)
                // Without a class loader, the superclass state is read with a null loader.
                override fun createFromParcel(parcel: Parcel): CheckableSavedState = CheckableSavedState(parcel, null)
                override fun newArray(size: Int): Array<CheckableSavedState?> = arrayOfNulls(size)
            }
    }
}
