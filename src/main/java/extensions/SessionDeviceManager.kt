package extensions

import android.content.Context
import android.support.v4.media.session.b_2
import devices.DeviceRepository

/** The app-wide device repository that tracks the session on this and the paired devices. */
fun Context.sessionDeviceManager(): DeviceRepository = b_2.Y(this)
