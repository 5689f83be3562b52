/*
 * Carries a CheckBox's title, description, checked flag, enabled flag and error state across save
 * and restore. writeToParcel writes after the superclass, in the order title, description,
 * checked, enabled, error. That order differs from the field declarations, and both constructors
 * must read in the write order, not the declaration order. Each flag is one byte, and the error
 * state is stored as an ordinal.
 */
package ru.telvolin.design

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.annotation.RequiresApi

public class CheckBoxSavedState : View.BaseSavedState {

    public var title: String? = ""
    public var description: String? = ""
    public var isEnabled: Boolean = true
    public var errorState: CheckBoxState = CheckBoxState.NONE
    public var isChecked: Boolean = false

    constructor(superState: Parcelable?): super(superState)

    constructor(source: Parcel): super(source) {
        title = source.readString()
        description = source.readString()
        // The checked flag comes before the enabled flag, matching writeToParcel. Swapping these
        // two reads would exchange the values silently.
        isChecked = source.readByte() != 0.toByte()
        isEnabled = source.readByte() != 0.toByte()
        // An unknown ordinal restores as NONE.
        errorState = CheckBoxState.valueOf(source.readInt())
    }

    @RequiresApi(Build.VERSION_CODES.N)
    constructor(source: Parcel, loader: ClassLoader?): super(source, loader) {
        title = source.readString()
        description = source.readString()
        isChecked = source.readByte() != 0.toByte()
        isEnabled = source.readByte() != 0.toByte()
        errorState = CheckBoxState.valueOf(source.readInt())
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(title)
        out.writeString(description)
        out.writeByte(if (isChecked) 1 else 0)
        out.writeByte(if (isEnabled) 1 else 0)
        out.writeInt(errorState.ordinal)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.ClassLoaderCreator<CheckBoxSavedState> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader): CheckBoxSavedState {
                // Below API 24 the loader is ignored and the plain constructor runs.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) CheckBoxSavedState(source, loader) else CheckBoxSavedState(source)
            }

            override fun createFromParcel(source: Parcel): CheckBoxSavedState {
                return CheckBoxSavedState(source)
            }

            override fun newArray(size: Int): Array<CheckBoxSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
