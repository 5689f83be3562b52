package ru.telvolin.mivivia_tv.phone.data

import androidx.collection.LongSparseArray
import androidx.room.Room
import androidx.room.util.performBlocking
import app.device.Device
import app.device.MappingKey
import app.mapping.MappingStore
import app.mapping.RoomDatabaseHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.telvolin.mivivia_tv.phone.data.models.Filter
import ru.telvolin.mivivia_tv.phone.data.models.Onboarding

/** J29: per-user filter, onboarding flag and a gamepad's key mapping go through the app's DAOs. */
@RunWith(RobolectricTestRunner::class)
class LocalDataBaseTest {
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), LocalDataBase::class.java)
        .allowMainThreadQueries().build()

    @After fun close() = db.close()

    @Test
    fun storesAndReadsBackRows() = runBlocking {
        val phone = "+79995550011"
        db.filterDao().insert(Filter(phone, 100, 500, haveSave = true))
        assertEquals(Filter(phone, 100, 500, true, null), db.filterDao().getFilterForUser(phone))

        db.onboardingDao().insert(Onboarding(phone, false))
        db.onboardingDao().update(Onboarding(phone, true))
        assertEquals(true, db.onboardingDao().getOnboardingForUser(phone)!!.showed)

        val store = db.getMappingDao()
        performBlocking(db, false, true) { (store.cache as RoomDatabaseHelper).insert(it, Device(7, 1118, "Xbox pad", "TV")) }
        MappingStore.refreshKeyMapping(store, MappingKey(0, 7, "A", 96, "KEYCODE_BUTTON_A", 304, 96))
        MappingStore.refreshKeyMapping(store, MappingKey(0, 7, "A", 97, "KEYCODE_BUTTON_B", 305, 97))
        val keys = LongSparseArray<ArrayList<MappingKey>>().apply { put(7L, ArrayList()) }
        performBlocking(db, true, false) { store.loadKeysByDeviceIds(it, keys) }
        assertEquals(listOf(97), keys[7L]!!.map { it.code })
    }
}
