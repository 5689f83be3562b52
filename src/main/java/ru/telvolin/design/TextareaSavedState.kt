/*
 * Saves and restores a text area's labels, text, hint and settings. writeToParcel writes the
 * parent state and then the strings and ints in a fixed interleaved order, ending with
 * optionalLabel. Both Parcel constructors read them back in exactly that order, so any new field
 * must go into all three at the same position. CREATOR picks the class-loader constructor on
 * Android N and above.
 */
package ru.telvolin.design

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View

internal class TextareaSavedState : View.BaseSavedState {

    var bottomLabel: String = ""
    /**
     * Ints default to 0 and strings to empty until set, so a state built only from superState
     * keeps these values.
     */
    var maxLength: Int = 0
    var type: Int = 0
    var text: String = ""
    var hint: String = ""
    var topLabel: String = ""
    var size: Int = 0
    var behavior: Int = 0
    var backgroundType: Int = 0
    var state: Int = 0
    var optionalLabel: String = ""

    constructor(source: Parcel) : super(source) {
        // orEmpty turns a null string from the parcel into an empty one, so the String fields
        // never hold null.
        bottomLabel = source.readString().orEmpty()
        maxLength = source.readInt()
        type = source.readInt()
        text = source.readString().orEmpty()
        hint = source.readString().orEmpty()
        topLabel = source.readString().orEmpty()
        size = source.readInt()
        behavior = source.readInt()
        backgroundType = source.readInt()
        state = source.readInt()
        optionalLabel = source.readString().orEmpty()
    }

    /**
     * Reads in the same order as the constructor above and passes the loader to the parent for its
     * nested state.
     */
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        bottomLabel = source.readString().orEmpty()
        maxLength = source.readInt()
        type = source.readInt()
        text = source.readString().orEmpty()
        hint = source.readString().orEmpty()
        topLabel = source.readString().orEmpty()
        size = source.readInt()
        behavior = source.readInt()
        backgroundType = source.readInt()
        state = source.readInt()
        optionalLabel = source.readString().orEmpty()
    }

    constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(bottomLabel)
        out.writeInt(maxLength)
        out.writeInt(type)
        out.writeString(text)
        out.writeString(hint)
        out.writeString(topLabel)
        out.writeInt(size)
        out.writeInt(behavior)
        out.writeInt(backgroundType)
        out.writeInt(state)
        out.writeString(optionalLabel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<TextareaSavedState?> = object : Parcelable.ClassLoaderCreator<TextareaSavedState?> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader): TextareaSavedState {
                // BaseSavedState accepts a ClassLoader only from Android N, so older versions use
                // the plain constructor.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) TextareaSavedState(source, loader) else TextareaSavedState(source)
            }

            override fun createFromParcel(source: Parcel): TextareaSavedState {
                return TextareaSavedState(source)
            }

            override fun newArray(size: Int): Array<TextareaSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
