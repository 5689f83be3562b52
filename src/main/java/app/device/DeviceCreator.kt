/*
 * Rebuilds a Device from a Parcel, reading its fields in the exact order Device.writeToParcel
 * writes them.
 */
package app.device

import android.os.Parcel
import android.os.Parcelable

class DeviceCreator : Parcelable.Creator<Device> {
    override fun createFromParcel(source: Parcel): Device {
        // A null name string throws at !!.
        return Device(
            source.readInt(),
            source.readInt(),
            source.readString()!!,
            source.readString()!!
        )
    }

    override fun newArray(size: Int): Array<Device?> {
        return arrayOfNulls(size)
    }
}
