package ru.telvolin.mivivia_tv.phone

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.mivivia_tv.phone.app.signedInPhone
import ru.telvolin.mivivia_tv.start.idleUntil
import ru.telvolin.mivivia_tv.start.texts
import ru.telvolin.stubs.backend.Backend

/** The phone start: a signed-in user's PhoneActivity opens on the catalogue filled from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PhoneStartTest {
    private val backend = Backend.start().useAsAppBackend()

    @After
    fun tearDown() = ru.telvolin.mivivia_tv.phone.app.closePhone(backend)

    @Test
    fun signedInUserSeesTheCatalogue() {
        val root = signedInPhone(backend, "+79990000001").window.decorView
        idleUntil { "Cyber Racer" in texts(root) }
        assertTrue(texts(root).toString(), "Cyber Racer" in texts(root) && "Dungeon Tales" in texts(root))
    }
}
