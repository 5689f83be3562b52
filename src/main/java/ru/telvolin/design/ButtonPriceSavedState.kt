/*
 * Adds the price and the base price to the button's saved state. Both strings are written after
 * the parent's fields, price first, and both constructors read them back in that order. A null
 * string read back becomes empty.
 */
package ru.telvolin.design

import android.annotation.SuppressLint
import android.os.Build
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelClassLoader")
internal class ButtonPriceSavedState : ButtonSavedState {
    var price: String = ""
    var basePrice: String = ""

    constructor(source: Parcel) : super(source) {
        price = source.readString() ?: ""
        basePrice = source.readString() ?: ""
    }

    constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
        price = source.readString() ?: ""
        basePrice = source.readString() ?: ""
    }

    /**
     * Used when saving: the fields start empty and the caller sets them.
     */
    constructor(superState: Parcelable?) : super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeString(price)
        out.writeString(basePrice)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.ClassLoaderCreator<ButtonPriceSavedState> {
            override fun createFromParcel(source: Parcel): ButtonPriceSavedState = ButtonPriceSavedState(source)

            // On API 24 and later the loader is passed to the parent; on earlier versions it is
            // ignored.
            override fun createFromParcel(source: Parcel, loader: ClassLoader): ButtonPriceSavedState
                = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ButtonPriceSavedState(source, loader) else ButtonPriceSavedState(source)

            override fun newArray(size: Int) = arrayOfNulls<ButtonPriceSavedState>(size)
        }
    }
}
