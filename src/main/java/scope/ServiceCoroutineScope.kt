package scope

import kotlinx.coroutines.CoroutineScope

/** The scope a device service runs its work in (DeviceActionHandler's shared action flow, its device tasks). */
typealias ServiceCoroutineScope = CoroutineScope
