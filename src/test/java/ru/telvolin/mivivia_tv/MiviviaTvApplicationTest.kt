/*
 * Checks, under Robolectric, that the application from the manifest exposes a services provider
 * that hands out the shared state handle before any activity exists. Once an activity is bound to
 * the provider, the network manager it returns registers exactly one connectivity callback. That
 * callback is removed again when the activity runs through to destruction.
 */
package ru.telvolin.mivivia_tv

import android.net.ConnectivityManager
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.telvolin.mivivia.share.services.GlobalSaveStateHandle
import ru.telvolin.mivivia.share.services.MiviviaNetworkManager

/**
 * J1: the manifest's Application starts the shared managers, and an activity that registers the
 * provider drives them: the network manager listens for the default network while the activity
 * lives and stops when it is destroyed.
 */
@RunWith(RobolectricTestRunner::class)
class MiviviaTvApplicationTest {
    @Test
    fun managersFollowTheActivity() {
        val app = RuntimeEnvironment.getApplication() as MiviviaTvApplication
        val provider = app.miviviaServicesProvider!!
        assertTrue(provider.get(GlobalSaveStateHandle::class.java) is GlobalSaveStateHandle)
        // The shadow's networkCallbacks list is the count the test watches: one while the activity
        // lives, none after.
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create()
        // The activity is bound while only created, so the start-to-destroy run below is what must
        // take the count from one to zero.
        provider.withLifecycle(activity.get())
        assertTrue(provider.get(MiviviaNetworkManager::class.java) is MiviviaNetworkManager)
        assertEquals(1, connectivity.networkCallbacks.size)
        activity.start().resume().pause().stop().destroy()
        assertEquals(0, connectivity.networkCallbacks.size)
    }

}
