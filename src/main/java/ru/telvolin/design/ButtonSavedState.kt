/*
 * Holds the button's enabled flag and text color on top of the view's own saved state. The flag is
 * stored as one byte, 1 or 0, followed by the color int. Any non-zero byte reads back as enabled.
 */
package ru.telvolin.design

import android.annotation.SuppressLint
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Состояние сохранения/восстановления Button.
 */
@SuppressLint("ParcelClassLoader")
internal open class ButtonSavedState : View.BaseSavedState {

    var enabled: Boolean = true
    var textColor: Int = MTS_BUTTON_DEFAULT_TEXT_COLOR

    constructor(source: Parcel) : super(source) {
        enabled = source.readByte().toInt() != 0
        textColor = source.readInt()
    }

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        enabled = source.readByte().toInt() != 0
        textColor = source.readInt()
    }

    /**
     * Built when saving; until the caller sets them, the fields stay enabled and white.
     */
    constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeByte(if (enabled) 1 else 0)
        out.writeInt(textColor)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.ClassLoaderCreator<ButtonSavedState> {
            override fun createFromParcel(source: Parcel): ButtonSavedState = ButtonSavedState(source)

            // The loader-taking parent constructor exists only from API 24, so older devices use
            // the plain one.
            override fun createFromParcel(source: Parcel, loader: ClassLoader): ButtonSavedState
                = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ButtonSavedState(source, loader) else ButtonSavedState(source)

            override fun newArray(size: Int) = arrayOfNulls<ButtonSavedState>(size)
        }
    }
}
