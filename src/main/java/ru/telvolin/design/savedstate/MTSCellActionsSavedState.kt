/*
 * Extends the shared cell saved state with icon resources and tints for two action buttons. The
 * superclass writes and reads its own data first. The four ints follow in the same order in
 * writeToParcel and in both Parcel constructors. CREATOR selects the loader-aware constructor on
 * API 24 and later.
 */
package ru.telvolin.design.savedstate

import android.os.Build
import android.os.Parcel
import android.os.Parcelable

class MTSCellActionsSavedState : MTSCellSavedState {

    var firstActionDrawable: Int = 0

    var firstActionIconTint: Int = 0

    var secondActionDrawable: Int = 0

    var secondActionIconTint: Int = 0

    /**
     * Wraps the parent state for saving. The action fields stay 0 until they are assigned.
     */
    constructor(superState: Parcelable?) : super(superState)

    /**
     * The superclass reads its part of the parcel before these reads, so its write order must
     * match its read order too.
     */
    constructor(source: Parcel) : super(source) {
        firstActionDrawable = source.readInt()
        firstActionIconTint = source.readInt()
        secondActionDrawable = source.readInt()
        secondActionIconTint = source.readInt()
    }

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        firstActionDrawable = source.readInt()
        firstActionIconTint = source.readInt()
        secondActionDrawable = source.readInt()
        secondActionIconTint = source.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(firstActionDrawable)
        out.writeInt(firstActionIconTint)
        out.writeInt(secondActionDrawable)
        out.writeInt(secondActionIconTint)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<MTSCellActionsSavedState> =
            object : Parcelable.ClassLoaderCreator<MTSCellActionsSavedState> {
                // Below API 24 the loader is dropped and the plain Parcel constructor runs.
                override fun createFromParcel(
                    source: Parcel,
                    loader: ClassLoader
                ): MTSCellActionsSavedState = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) MTSCellActionsSavedState(source, loader) else MTSCellActionsSavedState(source)

                override fun createFromParcel(source: Parcel): MTSCellActionsSavedState =
                    MTSCellActionsSavedState(source)

                override fun newArray(size: Int): Array<MTSCellActionsSavedState?> =
                    arrayOfNulls(size)
            }
    }
}
