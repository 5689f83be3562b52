/*
 * Rebuilds a MappingKey from a Parcel, reading id, deviceId, name, code, eventName, eventScanCode
 * and eventKeyCode in write order.
 */
package app.device

import android.os.Parcel
import android.os.Parcelable

class MappingKeyCreator : Parcelable.Creator<MappingKey> {
    override fun createFromParcel(source: Parcel): MappingKey {
        // If either string is null, !! throws.
        return MappingKey(
            source.readInt(),
            source.readInt(),
            source.readString()!!,
            source.readInt(),
            source.readString()!!,
            source.readInt(),
            source.readInt()
        )
    }

    override fun newArray(size: Int): Array<MappingKey?> {
        return arrayOfNulls(size)
    }
}
