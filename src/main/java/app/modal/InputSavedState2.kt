/*
 * Saved view state that carries text and hint strings through a Parcel alongside the parent state.
 */
package app.modal

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.savedstate.SavedStateCreator

class InputSavedState2 : View.BaseSavedState {
    @JvmField
    var text = ""
    @JvmField
    var hint = ""

    constructor(superState: Parcelable?) : super(superState)
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        // Reads in the same order that writeToParcel writes, and a null string comes back as
        // empty.
        text = source.readString() ?: ""
        hint = source.readString() ?: ""
    }


    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(text)
        out.writeString(hint)
    }

    companion object {
        @JvmField
        val CREATOR =
            SavedStateCreator<InputSavedState2>(9)
    }
}
