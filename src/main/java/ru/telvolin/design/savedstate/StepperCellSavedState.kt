/*
 * Carries a stepper cell's counter, per-piece price, title, size, weight label and per-piece
 * weight through view state saving, on top of the parent view's own saved state. writeToParcel
 * writes the superclass state first and then the six fields in a fixed order. Both Parcel
 * constructors read them back in that same order. A new field must therefore go in the same
 * position in all three places, or every later read gets the wrong value.
 */
package ru.telvolin.design.savedstate

import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.view.View

class StepperCellSavedState : View.BaseSavedState {

    var counter = 0
    var priceForPiece = 0F
    /**
     * Title and weightAttribute are nullable because Parcel.readString can return null, for
     * example when null was written.
     */
    var title: String? = ""
    var size = 0
    var weightAttribute: String? = ""
    var weightForPiece = 0F

    companion object {
        @JvmField
        val CREATOR: Parcelable.ClassLoaderCreator<StepperCellSavedState> =
            object : Parcelable.ClassLoaderCreator<StepperCellSavedState> {
                override fun createFromParcel(source: Parcel, loader: ClassLoader): StepperCellSavedState {
                    // BaseSavedState's constructor that takes a class loader exists only from API
                    // 24, so older devices fall back to the plain Parcel constructor and the
                    // loader is not used.
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) StepperCellSavedState(source, loader) else StepperCellSavedState(source)
                }

                override fun createFromParcel(source: Parcel): StepperCellSavedState {
                    return StepperCellSavedState(source)
                }

                override fun newArray(size: Int): Array<StepperCellSavedState?> {
                    return arrayOfNulls(size)
                }
            }
    }

    constructor(superState: Parcelable) : super(superState)

    constructor(source: Parcel) : super(source) {
        counter = source.readInt()
        priceForPiece = source.readFloat()
        title = source.readString()
        size = source.readInt()
        weightAttribute = source.readString()
        weightForPiece = source.readFloat()
    }

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        counter = source.readInt()
        priceForPiece = source.readFloat()
        title = source.readString()
        size = source.readInt()
        weightAttribute = source.readString()
        weightForPiece = source.readFloat()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        with(out) {
            writeInt(counter)
            writeFloat(priceForPiece)
            writeString(title)
            writeInt(size)
            writeString(weightAttribute)
            writeFloat(weightForPiece)
        }
    }
}
