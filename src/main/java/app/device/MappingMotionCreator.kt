/*
 * Rebuilds a MappingMotion from a Parcel as two ints, two strings, then one int, matching
 * MappingMotion.writeToParcel.
 */
package app.device

import android.os.Parcel
import android.os.Parcelable

class MappingMotionCreator : Parcelable.Creator<MappingMotion> {
    override fun createFromParcel(source: Parcel): MappingMotion {
        // A null name or codeName throws at !!.
        return MappingMotion(
            source.readInt(),
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readInt()
        )
    }

    override fun newArray(size: Int): Array<MappingMotion?> {
        return arrayOfNulls(size)
    }
}
