/*
 * Saves a checkbox's three-way state as a single integer after the superclass view state, and
 * rebuilds it through CREATOR. Both parcel constructors read exactly one int, matching the single
 * writeInt in writeToParcel.
 */
package ru.telvolin.design

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.annotation.RequiresApi

internal open class IndeterminateCheckBoxSavedState : View.BaseSavedState {
    var state: Int = 0

    constructor(superState: Parcelable?) : super(superState)

    @RequiresApi(Build.VERSION_CODES.N)
    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        state = source.readInt()
    }

    constructor(source: Parcel) : super(source) {
        state = source.readInt()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        // This call must stay after super.writeToParcel, because the constructors read the
        // superclass state before reading this int.
        out.writeInt(state)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<IndeterminateCheckBoxSavedState> = object : Parcelable.ClassLoaderCreator<IndeterminateCheckBoxSavedState> {

            @RequiresApi(Build.VERSION_CODES.N)
            override fun createFromParcel(source: Parcel, loader: ClassLoader): IndeterminateCheckBoxSavedState {
                // On API 24 and above the class loader is passed to the superclass; earlier
                // versions use the plain parcel constructor.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) IndeterminateCheckBoxSavedState(source, loader) else IndeterminateCheckBoxSavedState(source)
            }

            override fun createFromParcel(source: Parcel): IndeterminateCheckBoxSavedState? {
                // Uses the one-argument constructor, which is available on every API level.
                return IndeterminateCheckBoxSavedState(source)
            }

            override fun newArray(size: Int): Array<IndeterminateCheckBoxSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
