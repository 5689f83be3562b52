/*
 * Holds a title view's saved state: title, style, subtitle, margin flag, counter and action
 * fields. writeToParcel appends them after the superclass state, and both reading constructors
 * read them back in the same order and types. Any change to one side must be mirrored in the
 * other. A null string read back becomes an empty string.
 */
package ru.telvolin.design

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View

class TitleSavedState : View.BaseSavedState {

    var title: String = ""
    var titleStyle: Int = 0
    var subtitle: String = ""
    var useDefaultHorizontalMargin: Boolean = true
    var counterText: String = ""
    var counterType: Int = 0
    var actionText: String = ""

    constructor(source: Parcel) : super(source) {
        title = source.readString().orEmpty()
        titleStyle = source.readInt()
        subtitle = source.readString().orEmpty()
        // The flag is written as byte 1 or 0. Any nonzero byte reads as true.
        useDefaultHorizontalMargin = source.readByte() != 0.toByte()
        counterText = source.readString().orEmpty()
        counterType = source.readInt()
        actionText = source.readString().orEmpty()
    }

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        title = source.readString().orEmpty()
        titleStyle = source.readInt()
        subtitle = source.readString().orEmpty()
        useDefaultHorizontalMargin = source.readByte() != 0.toByte()
        counterText = source.readString().orEmpty()
        counterType = source.readInt()
        actionText = source.readString().orEmpty()
    }

    /**
     * Used when saving; the fields keep their defaults until the caller sets them.
     */
    constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(title)
        out.writeInt(titleStyle)
        out.writeString(subtitle)
        out.writeByte(
            if (useDefaultHorizontalMargin) 1 else 0
        )
        out.writeString(counterText)
        out.writeInt(counterType)
        out.writeString(actionText)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where the Parcelable machinery looks for it.
         */
        @JvmField
        val CREATOR = object : Parcelable.ClassLoaderCreator<TitleSavedState> {
            // BaseSavedState accepts a class loader only from API 24, so older versions ignore the
            // loader.
            override fun createFromParcel(source: Parcel, loader: ClassLoader): TitleSavedState =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) TitleSavedState(source, loader) else TitleSavedState(source)

            override fun createFromParcel(source: Parcel): TitleSavedState =
                TitleSavedState(source)

            override fun newArray(size: Int): Array<TitleSavedState?> = arrayOfNulls(size)
        }

    }
}
