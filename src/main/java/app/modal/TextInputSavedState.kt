/*
 * Stores a text input's main text, selection range, three further texts, four integer flags and a
 * trailing text in a view's saved state.
 */
package app.modal

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.savedstate.SavedStateCreator

internal class TextInputSavedState : View.BaseSavedState {
    var mainText = ""
    /**
     * Both ends start at 0, an empty selection at the start, when the state is built from a
     * superstate.
     */
    var selectionStart = 0
    var selectionEnd = 0
    var secondaryText = ""
    var tertiaryText = ""
    var quaternaryText = ""
    var firstFlag = 0
    var secondFlag = 0
    var thirdFlag = 0
    var fourthFlag = 0
    var trailingText = ""

    /**
     * Field order here must match writeToParcel exactly, since the parcel has no keys; a null
     * string reads back as empty.
     */
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        mainText = source.readString() ?: ""
        selectionStart = source.readInt()
        selectionEnd = source.readInt()
        secondaryText = source.readString() ?: ""
        tertiaryText = source.readString() ?: ""
        quaternaryText = source.readString() ?: ""
        firstFlag = source.readInt()
        secondFlag = source.readInt()
        thirdFlag = source.readInt()
        fourthFlag = source.readInt()
        trailingText = source.readString() ?: ""
    }

    constructor(parcelable: Parcelable?) : super(parcelable)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(mainText)
        dest.writeInt(selectionStart)
        dest.writeInt(selectionEnd)
        dest.writeString(secondaryText)
        dest.writeString(tertiaryText)
        dest.writeString(quaternaryText)
        dest.writeInt(firstFlag)
        dest.writeInt(secondFlag)
        dest.writeInt(thirdFlag)
        dest.writeInt(fourthFlag)
        dest.writeString(trailingText)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR = SavedStateCreator<TextInputSavedState>(11) as Parcelable.ClassLoaderCreator<TextInputSavedState>
    }
}
