/*
 * Extends the parcelled root checkbox state with the group's title, description, error text and
 * error state. writeToParcel lets the superclass write first and then appends these four fields.
 * Both constructors read the fields back in that same order after the superclass has read its own
 * part.
 */
package ru.telvolin.design

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.RequiresApi

internal class CheckBoxGroupSavedState : IndeterminateCheckBoxSavedState {

    var title: String? = ""
    var description: String? = ""
    var descriptionError: String = ""
    var errorState: CheckBoxState = CheckBoxState.NONE

    constructor(superState: Parcelable?): super(superState)

    constructor(source: Parcel): super(source) {
        title = source.readString()
        description = source.readString()
        // A null error text is turned back into "" to fit the non-null field.
        descriptionError = source.readString().orEmpty()
        // An ordinal that matches no entry restores as NONE.
        errorState = CheckBoxState.valueOf(source.readInt())
    }

    @RequiresApi(Build.VERSION_CODES.N)
    constructor(source: Parcel, loader: ClassLoader?): super(source, loader) {
        title = source.readString()
        description = source.readString()
        descriptionError = source.readString().orEmpty()
        errorState = CheckBoxState.valueOf(source.readInt())
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(title)
        out.writeString(description)
        out.writeString(descriptionError)
        out.writeInt(errorState.ordinal)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.ClassLoaderCreator<CheckBoxGroupSavedState> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader): CheckBoxGroupSavedState {
                // Devices below API 24 use the plain constructor, so the loader goes unused there.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) CheckBoxGroupSavedState(source, loader) else CheckBoxGroupSavedState(source)
            }

            override fun createFromParcel(source: Parcel): CheckBoxGroupSavedState {
                return CheckBoxGroupSavedState(source)
            }

            override fun newArray(size: Int): Array<CheckBoxGroupSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
