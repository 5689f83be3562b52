/*
 * Carries an IconButtonAlternative's enabled flag, text and background type through view state
 * saving, writing them into the parcel after the superclass state. The write order in
 * writeToParcel must match the read order in both parcel constructors exactly. CREATOR rebuilds
 * instances and picks the class-loader constructor on API 24 and above.
 */
package ru.telvolin.design

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.annotation.RequiresApi

internal open class IconButtonAlternativeSavedState : View.BaseSavedState {
    var enabled: Boolean = true
    var text: String = ""
    var backgroundType: ButtonBackgroundType = ButtonBackgroundType.PRIMARY

    constructor(superState: Parcelable?) : super(superState)

    @RequiresApi(Build.VERSION_CODES.N)
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        // A zero byte means disabled and any other byte means enabled; a null string reads back as
        // an empty string.
        enabled = source.readByte() != 0.toByte()
        text = source.readString() ?: ""
        // The type is stored as its enum ordinal, so reordering the ButtonBackgroundType constants
        // changes which type a saved parcel restores to.
        backgroundType = ButtonBackgroundType.valueOf(source.readInt())
    }

    constructor(source: Parcel) : super(source) {
        enabled = source.readByte() != 0.toByte()
        text = source.readString() ?: ""
        backgroundType = ButtonBackgroundType.valueOf(source.readInt())
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeByte(if (enabled) 1.toByte() else 0.toByte())
        out.writeString(text)
        out.writeInt(backgroundType.ordinal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<IconButtonAlternativeSavedState> = object : Parcelable.ClassLoaderCreator<IconButtonAlternativeSavedState> {

            @RequiresApi(Build.VERSION_CODES.N)
            override fun createFromParcel(source: Parcel, loader: ClassLoader): IconButtonAlternativeSavedState {
                // The version check guards the constructor that needs API 24; older devices fall
                // back to the plain parcel constructor.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) IconButtonAlternativeSavedState(source, loader) else IconButtonAlternativeSavedState(source)
            }

            override fun createFromParcel(source: Parcel): IconButtonAlternativeSavedState? {
                // Uses the one-argument constructor, which is available on every API level.
                return IconButtonAlternativeSavedState(source)
            }

            override fun newArray(size: Int): Array<IconButtonAlternativeSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
