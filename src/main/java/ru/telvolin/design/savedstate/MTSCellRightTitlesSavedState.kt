/*
 * Keeps the cell's right title and subtitle as two strings after the common cell fields.
 * writeToParcel lets the parent write first, and the Parcel constructors read the parent block
 * through super before these strings, so the order of reads must follow the order of writes.
 */
package ru.telvolin.design.savedstate

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

/**
 * Класс состояния viewGroup MTSCellRightTitles, предназначенный для сохранения состояний при смене конфигурации устройства
 */
internal class MTSCellRightTitlesSavedState : MTSCellSavedState {

    /**
     * Both strings may be null. Parcel.writeString and readString carry null through, so a null
     * title comes back as null, not as the empty default.
     */
    var titleRight: String? = ""
    var subtitleRight: String? = ""

    constructor(superState: Parcelable?) : super(superState)

    internal constructor(source: Parcel) : super(source) {
        titleRight = source.readString()
        subtitleRight = source.readString()
    }

    internal constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        titleRight = source.readString()
        subtitleRight = source.readString()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(titleRight)
        out.writeString(subtitleRight)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<MTSCellRightTitlesSavedState> =
            object : Parcelable.ClassLoaderCreator<MTSCellRightTitlesSavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader): MTSCellRightTitlesSavedState {
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) MTSCellRightTitlesSavedState(source, loader) else MTSCellRightTitlesSavedState(source)
                }

                override fun createFromParcel(source: Parcel): MTSCellRightTitlesSavedState {
                    return MTSCellRightTitlesSavedState(source)
                }

                @Suppress("PlatformExtensionReceiverOfInline")
                override fun newArray(size: Int): Array<MTSCellRightTitlesSavedState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
