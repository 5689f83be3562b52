/*
 * Carries a swipeable button's loading flag, checked flag and text color through Android's
 * saved-state mechanism, layered on the parent view state. writeToParcel writes the parent state,
 * then two flag bytes, then the color int. Both parcel constructors read them back in that exact
 * order, so any change must keep the two sides matched. CREATOR selects the class-loader
 * constructor from API 24 onward.
 */
package ru.telvolin.design

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.annotation.RequiresApi

/**
 * For state storing.
 */
internal class SwipeableButtonSavedState : View.BaseSavedState {

    var isLoading: Boolean = false
    var isChecked: Boolean = false
    var buttonTextColor: Int = -1

    constructor(source: Parcel) : super(source) {
        // Booleans travel as bytes: writeToParcel stores 1 or 0, and any nonzero byte reads back
        // as true.
        isLoading = source.readByte() != 0.toByte()
        isChecked = source.readByte() != 0.toByte()
        buttonTextColor = source.readInt()
    }

    @RequiresApi(Build.VERSION_CODES.N)
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        isLoading = source.readByte() != 0.toByte()
        isChecked = source.readByte() != 0.toByte()
        buttonTextColor = source.readInt()
    }

    /**
     * Used when saving: the fields keep their defaults until the caller sets them before the state
     * is parceled.
     */
    constructor(superState: Parcelable) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeByte(if (isLoading) 1.toByte() else 0.toByte())
        out.writeByte(if (isChecked) 1.toByte() else 0.toByte())
        out.writeInt(buttonTextColor)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.ClassLoaderCreator<SwipeableButtonSavedState> {
            override fun createFromParcel(source: Parcel, loader: ClassLoader): SwipeableButtonSavedState {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) SwipeableButtonSavedState(source, loader) else SwipeableButtonSavedState(source)
            }

            override fun createFromParcel(source: Parcel): SwipeableButtonSavedState {
                // Uses the constructor without a loader, available on every API level.
                return SwipeableButtonSavedState(source)
            }

            override fun newArray(size: Int): Array<SwipeableButtonSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
