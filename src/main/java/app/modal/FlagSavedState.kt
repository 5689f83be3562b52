/*
 * Adds a boolean flag and an integer index to a view's saved state, written after the superclass
 * state.
 */
package app.modal

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.savedstate.SavedStateCreator

internal class FlagSavedState : View.BaseSavedState {
    var checked = true
    var index = -1

    /**
     * Reads in the order writeToParcel writes; the flag is a byte where any nonzero value means
     * true.
     */
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        checked = source.readByte().toInt() != 0
        index = source.readInt()
    }

    constructor(parcelable: Parcelable?) : super(parcelable)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeByte((if (checked) 1 else 0).toByte())
        dest.writeInt(index)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = SavedStateCreator<FlagSavedState>(6) as Parcelable.ClassLoaderCreator<FlagSavedState>
    }
}
