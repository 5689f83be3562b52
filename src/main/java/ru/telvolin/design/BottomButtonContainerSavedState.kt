/*
 * Saves and restores the container's background type when view state is saved. writeToParcel
 * writes the parent view state and then the type's ordinal as an int. Both Parcel constructors
 * read them back in that same order, so any added field must be written and read at the same
 * position.
 */
package ru.telvolin.design

import android.annotation.SuppressLint
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View

/**
 * Состояние сохранения/восстановления BottomButtonContainer.
 */
@SuppressLint("ParcelClassLoader")
open class BottomButtonContainerSavedState : View.BaseSavedState {

    /**
     * Stays NEUTRAL when the object is built from a superState rather than read from a parcel.
     */
    var backgroundType: BottomButtonContainerBackgroundType = BottomButtonContainerBackgroundType.NEUTRAL

    constructor(source: Parcel) : super(source) {
        backgroundType = BottomButtonContainerBackgroundType.valueOf(source.readInt())
    }

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        backgroundType = BottomButtonContainerBackgroundType.valueOf(source.readInt())
    }

    constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(backgroundType.ordinal)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.ClassLoaderCreator<BottomButtonContainerSavedState> {
            override fun createFromParcel(source: Parcel): BottomButtonContainerSavedState =
                BottomButtonContainerSavedState(source)

            // The loader-taking parent constructor exists only from API 24, so older devices use
            // the plain one and ignore the loader.
            override fun createFromParcel(source: Parcel, loader: ClassLoader): BottomButtonContainerSavedState
                = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) BottomButtonContainerSavedState(source, loader) else BottomButtonContainerSavedState(source)

            override fun newArray(size: Int) = arrayOfNulls<BottomButtonContainerSavedState>(size)
        }
    }
}
