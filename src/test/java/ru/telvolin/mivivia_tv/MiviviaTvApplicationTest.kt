package ru.telvolin.mivivia_tv

import android.net.ConnectivityManager
import androidx.fragment.app.FragmentActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.telvolin.mivivia.share.services.GlobalSaveStateHandle
import ru.telvolin.mivivia.share.services.MiviviaNetworkManager
import ru.telvolin.communication.event.GetCommunicationServiceRequest
import ru.telvolin.communication.event.GetCommunicationServiceResponse
import ru.telvolin.mivivia_tv.common.event.GamepadServiceGetRequest
import ru.telvolin.mivivia_tv.common.event.GamepadServiceGetResponse
import ru.telvolin.remoteplay.service.RemoteplayConnectionService
import ru.telvolin.stubs.backend.Backend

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
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).create()
        provider.withLifecycle(activity.get())
        assertTrue(provider.get(MiviviaNetworkManager::class.java) is MiviviaNetworkManager)
        assertEquals(1, connectivity.networkCallbacks.size)
        activity.start().resume().pause().stop().destroy()
        assertEquals(0, connectivity.networkCallbacks.size)
    }

    @Test
    fun servicesAnswerOnTheBus() {
        val app = RuntimeEnvironment.getApplication() as MiviviaTvApplication
        val backend = Backend.start().useAsAppBackend()
        val answered = mutableListOf<Any>()
        val subscriber = object {
            @Subscribe
            fun on(response: RemoteplayConnectionService.GetServiceResponse) { answered += response.service }
            @Subscribe
            fun on(response: GamepadServiceGetResponse) { answered += response.gamepadService }
            @Subscribe
            fun on(response: GetCommunicationServiceResponse) { answered += response.service }
        }
        EventBus.getDefault().register(subscriber)
        EventBus.getDefault().post(RemoteplayConnectionService.GetServiceRequest())
        EventBus.getDefault().post(GamepadServiceGetRequest())
        EventBus.getDefault().post(GetCommunicationServiceRequest())
        EventBus.getDefault().post(GetCommunicationServiceRequest())
        EventBus.getDefault().unregister(subscriber)
        backend.close()
        // Earlier tests' Application objects stay registered on the default bus, so only this app's answers count.
        val ours = listOf<Any>(app.connectionService, app.gamepadService, app.communicationService!!)
        assertEquals(listOf(app.connectionService, app.gamepadService, app.communicationService!!, app.communicationService!!), answered.filter { a -> ours.any { it === a } })
    }
}
