/*
 * Stores the right icon and its tint as two ints after the common cell fields, so the right-icon
 * cell can restore them after a configuration change. writeToParcel calls the parent first, and
 * each Parcel constructor reads the parent block through super before these two ints, so the
 * layout has the same order in both directions.
 */
package ru.telvolin.design.savedstate

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

/**
 * Класс состояния viewGroup MTSCellRightIcon, предназначенный для сохранения состояний при смене конфигурации устройства
 */
internal class MTSCellRightIconSavedState : MTSCellSavedState {

    var rightIcon = 0
    var rightIconTint = 0

    constructor(superState: Parcelable?) : super(superState)

    internal constructor(source: Parcel) : super(source) {
        rightIcon = source.readInt()
        rightIconTint = source.readInt()
    }

    internal constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        rightIcon = source.readInt()
        rightIconTint = source.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(rightIcon)
        out.writeInt(rightIconTint)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<MTSCellRightIconSavedState> =
            object : Parcelable.ClassLoaderCreator<MTSCellRightIconSavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader): MTSCellRightIconSavedState {
                    // The constructor that takes a ClassLoader calls the BaseSavedState(Parcel,
                    // ClassLoader) overload, which exists only from API 24 (N). Older devices fall
                    // back to the read without the loader.
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) MTSCellRightIconSavedState(source, loader) else MTSCellRightIconSavedState(source)
                }

                override fun createFromParcel(source: Parcel): MTSCellRightIconSavedState {
                    return MTSCellRightIconSavedState(source)
                }

                @Suppress("PlatformExtensionReceiverOfInline")
                override fun newArray(size: Int): Array<MTSCellRightIconSavedState?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
