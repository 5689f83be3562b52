/*
 * Saves the counter cell's values on top of the common cell fields and writes them to a Parcel and
 * back. writeToParcel lets MTSCellSavedState write its block first, then adds data, counter, the
 * counter type ordinal and two flag bytes. The Parcel constructors read the parent block through
 * super and then these five values in the same order, so the write list and the read lists must
 * change together. CREATOR picks the constructor that matches the device's API level.
 */
package ru.telvolin.design.savedstate

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import ru.telvolin.design.enum_.CounterType

/**
 * Класс состояния viewGroup MTSCellCounter, предназначенный для сохранения состояний при смене конфигурации устройства
 */
internal class MTSCellCounterSavedState : MTSCellSavedState {

    var data: String? = ""
    var counter: String? = ""
    var counterType = CounterType.PRIMARY
    var isArrowVisible = false
    var counterShortDescription = false

    /**
     * Used when saving: it wraps the state returned by the parent View, and the fields keep their
     * defaults until the view sets them.
     */
    constructor(superState: Parcelable?) : super(superState)

    internal constructor(source: Parcel) : super(source) {
        data = source.readString()
        counter = source.readString()
        // The int read here is the ordinal that writeToParcel stored, and CounterType.valueOf
        // turns it back into a constant.
        counterType = CounterType.valueOf(source.readInt())
        // A byte of 1 reads back as true and 0 as false; any nonzero byte counts as true.
        isArrowVisible = source.readByte().toInt() != 0
        counterShortDescription = source.readByte().toInt() != 0
    }

    internal constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        data = source.readString()
        counter = source.readString()
        counterType = CounterType.valueOf(source.readInt())
        isArrowVisible = source.readByte().toInt() != 0
        counterShortDescription = source.readByte().toInt() != 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(data)
        out.writeString(counter)
        out.writeInt(counterType.ordinal)
        out.writeByte((if (isArrowVisible) 1 else 0).toByte())
        out.writeByte((if (counterShortDescription) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<MTSCellCounterSavedState> =
            object : Parcelable.ClassLoaderCreator<MTSCellCounterSavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader): MTSCellCounterSavedState {
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) MTSCellCounterSavedState(source, loader) else MTSCellCounterSavedState(source)
                }

                override fun createFromParcel(source: Parcel): MTSCellCounterSavedState {
                    return MTSCellCounterSavedState(source)
                }

                @Suppress("PlatformExtensionReceiverOfInline")
                override fun newArray(size: Int): Array<MTSCellCounterSavedState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
