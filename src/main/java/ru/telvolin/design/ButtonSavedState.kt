package ru.telvolin.design

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Состояние сохранения/восстановления Button.
 */
@SuppressLint("ParcelClassLoader")
internal open class ButtonSavedState : View.BaseSavedState {

    /**
     * Defaults apply only when built from a superState; parcel constructors overwrite them.
     */
    var enabled: Boolean = true
    var textColor: Int = MTS_BUTTON_DEFAULT_TEXT_COLOR

    constructor(source: Parcel) : super(source) {
        // Stored as a byte: any nonzero value reads as enabled.
        enabled = source.readByte().toInt() != 0
        textColor = source.readInt()
    }

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        enabled = source.readByte().toInt() != 0
        textColor = source.readInt()
    }

    constructor(superState: Parcelable?) : super(superState)

    /**
     * Enabled byte then color int; constructors and subclasses depend on this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeByte(if (enabled) 1 else 0)
        out.writeInt(textColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.ClassLoaderCreator<ButtonSavedState> {
            // Both creator overloads share one constructor path, the first with a null loader.
            override fun createFromParcel(source: Parcel): ButtonSavedState = ButtonSavedState(source, null)

            override fun createFromParcel(source: Parcel, loader: ClassLoader): ButtonSavedState
                = ButtonSavedState(source, loader)

            override fun newArray(size: Int) = arrayOfNulls<ButtonSavedState>(size)
        }
    }
}
