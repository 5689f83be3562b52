/*
 * Saves whether the cell's switch is enabled and checked as two bytes after the common cell
 * fields. The parent writes and reads its block first. After it, enabled is stored before checked,
 * and the constructors read them in that order.
 */
package ru.telvolin.design.savedstate

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

/**
 * Класс состояния viewGroup MTSCellSwitch, предназначенный для сохранения состояний при смене конфигурации устройства
 */
internal class MTSCellSwitchSavedState : MTSCellSavedState {

    /**
     * A fresh state starts with enabled true and checked false; the Parcel constructors replace
     * both with the saved bytes.
     */
    var isSwitchEnabled = true
    var isSwitchChecked = false

    constructor(superState: Parcelable?) : super(superState)

    internal constructor(source: Parcel) : super(source) {
        isSwitchEnabled = source.readByte().toInt() != 0
        isSwitchChecked = source.readByte().toInt() != 0
    }

    internal constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        isSwitchEnabled = source.readByte().toInt() != 0
        isSwitchChecked = source.readByte().toInt() != 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // true becomes byte 1 and false becomes byte 0, and on read any nonzero byte gives true. A
        // disabled, checked switch is therefore stored as 0 then 1.
        out.writeByte((if (isSwitchEnabled) 1 else 0).toByte())
        out.writeByte((if (isSwitchChecked) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<MTSCellSwitchSavedState> =
            object : Parcelable.ClassLoaderCreator<MTSCellSwitchSavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader): MTSCellSwitchSavedState {
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) MTSCellSwitchSavedState(source, loader) else MTSCellSwitchSavedState(source)
                }

                override fun createFromParcel(source: Parcel): MTSCellSwitchSavedState {
                    return MTSCellSwitchSavedState(source)
                }

                @Suppress("PlatformExtensionReceiverOfInline")
                override fun newArray(size: Int): Array<MTSCellSwitchSavedState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
