/*
 * Parcelable device record whose writeToParcel writes deviceId, vendorId, deviceName and tvName in
 * that order, and DeviceCreator reads them back in the same order.
 */
package app.device

import android.os.Parcel
import android.os.Parcelable

data class Device(
    val deviceId: Int,
    val vendorId: Int,
    val deviceName: String,
    val tvName: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = DeviceCreator()
    }

    /**
     * Zero means no special contents such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(deviceId)
            writeInt(vendorId)
            writeString(deviceName)
            writeString(tvName)
        }
    }
}
