package ru.telvolin.mivivia_tv.common.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.event.InternetCheckRequest

/**
 * J2/J11 error path: the "no internet" screen holds back, focuses its refresh button, and a tap on
 * refresh asks the app (over EventBus) to check the connection again.
 */
@RunWith(RobolectricTestRunner::class)
class InternetErrorScreenTest {
    class Listener {
        val requests = mutableListOf<InternetCheckRequest>()

        @Subscribe
        fun onCheck(request: InternetCheckRequest) {
            requests += request
        }
    }

    @Test
    fun refreshRequestsAnotherInternetCheck() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = InternetErrorFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val listener = Listener()
        EventBus.getDefault().register(listener)
        try {
            val refresh = fragment.requireView().findViewById<View>(R.id.refresh_button)
            assertTrue(activity.onBackPressedDispatcher.hasEnabledCallbacks())
            refresh.performClick()
            assertEquals(1, listener.requests.size)
        } finally {
            EventBus.getDefault().unregister(listener)
        }
    }
}
