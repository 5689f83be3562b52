/*
 * Adds enabled and visible flags after ViewSavedState's fields, each stored as one byte, 1 or 0,
 * and read back in the same order. CREATOR is SavedStateCreator type 2.
 */
package app.savedstate

import android.os.Parcel
import android.os.Parcelable

class FlagSavedState : ViewSavedState {
    /**
     * The true default holds only for states built from a superState. A parcel always overwrites
     * it.
     */
    @JvmField
    var enabled: Boolean = true
    @JvmField
    var visible: Boolean = false

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        enabled = source.readByte() != 0.toByte()
        visible = source.readByte() != 0.toByte()
    }

    constructor(superState: Parcelable) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeByte(if (enabled) 1 else 0)
        out.writeByte(if (visible) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<FlagSavedState> = SavedStateCreator<FlagSavedState>(2)
    }
}
