/*
 * Saves the stepper cell's current value as one int after the common cell fields, so it survives a
 * configuration change. writeToParcel writes the parent block first, and the Parcel constructors
 * let super read that block before reading the value, so the int comes last.
 */
package ru.telvolin.design.savedstate

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

/**
 * Класс состояния viewGroup MTSCellStepper, предназначенный для сохранения состояний при смене конфигурации устройства
 */
internal class MTSCellStepperSavedState : MTSCellSavedState {

    /**
     * Defaults to 0 until the view sets it. A saved 5 is written as int 5 and read back unchanged.
     */
    var value = 0

    constructor(superState: Parcelable?) : super(superState)

    internal constructor(source: Parcel) : super(source) {
        value = source.readInt()
    }

    internal constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        value = source.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<MTSCellStepperSavedState> =
            object : Parcelable.ClassLoaderCreator<MTSCellStepperSavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader): MTSCellStepperSavedState {
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) MTSCellStepperSavedState(source, loader) else MTSCellStepperSavedState(source)
                }

                // Used when the system supplies no ClassLoader; it reads through the superclass
                // constructor that takes no loader.
                override fun createFromParcel(source: Parcel): MTSCellStepperSavedState {
                    return MTSCellStepperSavedState(source)
                }

                @Suppress("PlatformExtensionReceiverOfInline")
                override fun newArray(size: Int): Array<MTSCellStepperSavedState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
