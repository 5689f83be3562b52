/*
 * Identifies a connected input device by id, descriptor, index and Android InputDevice; equality
 * and hashing use all four fields together.
 */
package app.gamepad4

import android.view.InputDevice

class ConnectedDevice(val deviceId: Int, val descriptor: String, val index: Int, val inputDevice: InputDevice) {

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is ConnectedDevice) return false
        if (deviceId != o.deviceId) return false
        if (descriptor != o.descriptor) return false
        if (index != o.index) return false
        if (inputDevice != o.inputDevice) return false
        return true
    }

    /**
     * Combines the fields with the usual 31 multiplier, in the same order and over the same fields
     * as equals, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = deviceId
        result = 31 * result + descriptor.hashCode()
        result = 31 * result + index
        result = 31 * result + inputDevice.hashCode()
        return result
    }

    override fun toString(): String {
        val inputDeviceName = inputDevice.name
        return "ConnectedDevice(id=$deviceId, name=$inputDeviceName descriptor=$descriptor, index=$index)"
    }
}
