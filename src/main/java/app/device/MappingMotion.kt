/*
 * Parcelable motion mapping whose CREATOR, MappingMotionCreator, reads back the five fields in the
 * order writeToParcel writes them.
 */
package app.device

import android.os.Parcel
import android.os.Parcelable

data class MappingMotion(
    val id: Int,
    val deviceId: Int,
    val name: String,
    val codeName: String,
    val code: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = MappingMotionCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order is id, deviceId, name, codeName, code, and both sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeInt(deviceId)
            writeString(name)
            writeString(codeName)
            writeInt(code)
        }
    }
}
