/*
 * Parcelable.Creator that builds FilterData from one string followed by two nullable Ints and two
 * nullable Booleans, read in that order.
 */
package app.device

import android.os.Parcel
import android.os.Parcelable

class ProfileSettingsCreator : Parcelable.Creator<FilterData> {
    override fun createFromParcel(source: Parcel): FilterData {
        // The as? casts turn a null or wrongly typed value into null, while a null first string
        // throws at !!.
        return FilterData(
            source.readString()!!,
            source.readValue(
                Int::class.java.classLoader
            ) as? Int,
            source.readValue(
                Int::class.java.classLoader
            ) as? Int,
            source.readValue(
                Boolean::class.java.classLoader
            ) as? Boolean,
            source.readValue(
                Boolean::class.java.classLoader
            ) as? Boolean
        )
    }

    override fun newArray(size: Int): Array<FilterData?> {
        return arrayOfNulls(size)
    }
}
