package ru.telvolin.gamepadvizard

import android.view.InputDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.stubs.backend.Backend

/** J23: the mapping server's file for a pad replaces the default mapping read first. */
@RunWith(RobolectricTestRunner::class)
class MappingDownloadTest {
    private val backend = Backend.start().useAsAppBackend()

    @After fun stop() = backend.close()

    @Test
    fun downloadedMappingOverridesDefault() {
        val pad = InputDevice.Builder().setId(736).setName("Xbox Wireless Controller").setVendorId(1118)
            .setProductId(736).setSources(InputDevice.SOURCE_GAMEPAD).build()
        DeviceEventMapper.removeMapping(736)
        DeviceEventMapper.readMapping(RuntimeEnvironment.getApplication(), CoroutineScope(Dispatchers.IO), pad, "TV", true, null)
        assertEquals(11, DeviceEventMapper.getMapping(736)!!.keys.size) // the Xbox default, at once

        val deadline = System.currentTimeMillis() + 10_000
        while (DeviceEventMapper.getMapping(736)!!.tvName != "Xbox" && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals("Xbox", DeviceEventMapper.getMapping(736)!!.tvName)
        assertEquals(listOf("A", "B"), DeviceEventMapper.getMapping(736)!!.keys.map { it.name })
    }
}
