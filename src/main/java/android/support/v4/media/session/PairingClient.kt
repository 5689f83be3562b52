package android.support.v4.media.session

import android.content.Context
import devices.DeviceRepository

/** Tells whether this device is paired with another (see [DeviceRepository.pairedDevice]). */
class PairingClient(private val repository: DeviceRepository) {
    /** True once a paired device is known. */
    suspend fun checkPairing(): Boolean = repository.pairedDevice != null
}

/** The pairing client of the app's device repository. */
fun getPairingClient(context: Context): PairingClient = PairingClient(b_2.Y(context))
