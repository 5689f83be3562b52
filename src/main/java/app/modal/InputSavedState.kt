/*
 * Carries an input view's text, hint, prefix, suffix, label, type flags, state and cursor position
 * through view state saving, stored after the superclass state. The parcel constructor must read
 * the fields in exactly the order writeToParcel writes them: four strings, six ints, then label
 * last. Changing the order on one side only shifts every later value. A null string read back
 * becomes empty.
 */
package app.modal

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.savedstate.SavedStateCreator

class InputSavedState : View.BaseSavedState {

    var text: String = ""
    var hint: String = ""
    var prefix: String = ""
    var suffix: String = ""
    var label: String = ""
    var inputType: Int = 0
    var maxLength: Int = 0
    var state: Int = 0
    var actionType: Int = 0
    var imeOptions: Int = 0
    var selectionStart: Int = 0

    /**
     * Used when saving: it wraps the superclass state and leaves every field at its default until
     * the caller fills it in.
     */
    constructor(parcelable: Parcelable) : super(parcelable)

    constructor(parcel: Parcel, classLoader: ClassLoader?) : super(parcel, classLoader) {
        text = parcel.readString() ?: ""
        hint = parcel.readString() ?: ""
        prefix = parcel.readString() ?: ""
        suffix = parcel.readString() ?: ""
        inputType = parcel.readInt()
        maxLength = parcel.readInt()
        state = parcel.readInt()
        actionType = parcel.readInt()
        imeOptions = parcel.readInt()
        selectionStart = parcel.readInt()
        label = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(text)
        parcel.writeString(hint)
        parcel.writeString(prefix)
        parcel.writeString(suffix)
        parcel.writeInt(inputType)
        parcel.writeInt(maxLength)
        parcel.writeInt(state)
        parcel.writeInt(actionType)
        parcel.writeInt(imeOptions)
        parcel.writeInt(selectionStart)
        parcel.writeString(label)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<InputSavedState> = SavedStateCreator(8)
    }
}
