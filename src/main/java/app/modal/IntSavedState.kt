/*
 * Adds one integer position to a view's saved state, written and read after the superclass state
 * so both sides stay aligned.
 */
package app.modal

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.savedstate.SavedStateCreator

class IntSavedState : View.BaseSavedState {
    /**
     * Stays 0 when the state is built from a superstate instead of a parcel.
     */
    var position = 0

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        position = source.readInt()
    }

    constructor(parcelable: Parcelable?) : super(parcelable)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeInt(position)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = SavedStateCreator<IntSavedState>(7) as Parcelable.ClassLoaderCreator<IntSavedState>
    }
}
