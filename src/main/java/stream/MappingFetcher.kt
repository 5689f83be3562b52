/*
 * Reads one gamepad mapping, together with its keys, motions and device, from the local database
 * and converts it into the gamepadvizard Mapping model. fetch gets the application, opens
 * LocalDataBase, runs a MappingQuery for mappingId through b_2.V and returns null when no mapping
 * comes back.
 */
package stream

import android.support.v4.media.session.b_2
import app.device.Mapping as MappingWithRelations
import app.devices.DeviceQuery as MappingQuery
import ru.telvolin.mivivia_tv.common.StreamActivity
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase_Impl
import ru.telvolin.gamepadvizard.KeyInfo
import ru.telvolin.gamepadvizard.Mapping
import ru.telvolin.gamepadvizard.MotionInfo

/**
 * Loads the gamepad mapping with the given id from the local database.
 */
class MappingFetcher(val activity: StreamActivity, val mappingId: Int) {

    suspend fun fetch(): Mapping? {
        // A null application lookup throws IllegalStateException before any database access.
        val application = b_2.e(activity)
            ?: throw IllegalStateException("deviceRepository() -> DeviceRepository not initialized")
        val dao = LocalDataBase.getInstance(application).getMappingDao()
        val database = dao.database as LocalDataBase_Impl
        val mapping = b_2.V(database, true, true, MappingQuery(mappingId, 1, dao)) as MappingWithRelations?
        return mapping?.let {
            // A null keys or motions list becomes an empty list, so the returned Mapping never
            // holds null collections.
            val keysConverted = mapping.keys?.map {
                KeyInfo(it.name, it.code, it.eventName, it.eventScanCode, it.eventKeyCode)
            }
            val motionsConverted = mapping.motions?.map {
                // Each motion yields one MotionInfo with single-element lists. For example,
                // codeName "X" with code 5 gives ["X"] and [5].
                MotionInfo(it.name, listOf(it.codeName), listOf(it.code))
            }
            Mapping(
                deviceId = mapping.device.deviceId,
                vendorId = mapping.device.vendorId,
                deviceName = mapping.device.deviceName,
                keys = keysConverted ?: emptyList(),
                tvName = mapping.device.tvName,
                motions = motionsConverted ?: emptyList()
            )
        }
    }
}
