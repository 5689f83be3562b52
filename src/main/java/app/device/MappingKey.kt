/*
 * Parcelable key mapping row whose CREATOR, MappingKeyCreator, must read the seven fields in the
 * order writeToParcel writes them.
 */
package app.device

import android.os.Parcel
import android.os.Parcelable

data class MappingKey(
    val id: Int,
    val deviceId: Int,
    val name: String,
    val code: Int,
    val eventName: String,
    val eventScanCode: Int,
    val eventKeyCode: Int
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = MappingKeyCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Ints and strings alternate here, so reordering a write without changing MappingKeyCreator
     * misreads every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(id)
            writeInt(deviceId)
            writeString(name)
            writeInt(code)
            writeString(eventName)
            writeInt(eventScanCode)
            writeInt(eventKeyCode)
        }
    }
}
