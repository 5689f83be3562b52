/*
 * Extends CallActivity with the stream screen's exit paths. onCreate adds a Back callback and a
 * fragment-result listener for the end-session key. Three EventBus handlers, all run on the main
 * thread, close the stream when the user ends the session, when another device reports the session
 * finished, or when the connection drops with an error. navControllerOf finds the overlay's
 * NavController.
 */
package ru.telvolin.mivivia_tv.common

import android.os.Bundle
import android.support.v4.media.session.b_2
import androidx.activity.addCallback
import androidx.lifecycle.k0
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.device2.FinishedAction
import app.nav.NavCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ru.telvolin.communication.event.NotificationReceived
import ru.telvolin.communication.message.SessionData
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.common.event.EndSessionRequest
import ru.telvolin.remoteplay.authentification.helpers.SystemVariablesHelper
import ru.telvolin.remoteplay.ui.CallActivity
import stream.ExitHandler
import stream.StreamActivityCallback

/**
 * The stream screen: a CallActivity whose overlay nav graph comes from the launching intent.
 */
class StreamActivity : CallActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // super runs first, so the base activity is set up before the callbacks are added.
        super.onCreate(savedInstanceState)
        // Back past the overlay's own screens leaves the stream (StreamActivityCallback's exit).
        onBackPressedDispatcher.addCallback(this, onBackPressed = StreamActivityCallback(this, StreamActivityCallback.KIND_EXIT))
        // The panels' end-session item sends "end_session_action"; it comes back as an EndSessionRequest.
        supportFragmentManager.setFragmentResultListener("end_session_action", this, NavCallback(12))
    }

    /** The session is ended from a panel: the stream disconnects and the screen closes, as on Back. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEndSessionRequest(event: EndSessionRequest) {
        // Launched in lifecycleScope on Dispatchers.Main, so the work is cancelled if the activity
        // is destroyed before it ends.
        lifecycleScope.launch(Dispatchers.Main, block = k0(b_2.D(this), "User ended the session", ExitHandler(this, 0), null, 12)
            as suspend CoroutineScope.() -> Unit)
    }

    /**
     * Another device of the account finished the session (its "finished" SessionData, as TvActivity hears it): the
     * stream closes with the finished result (StreamActivityCallback's finished), which opens the review.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotifications(notification: NotificationReceived<SessionData>) {
        val data = notification.message
        // All three must hold: a non-blank sender, a sender other than this device's id, and
        // status exactly "finished". The device's own messages and blank senders are ignored.
        if (data.sender.isNotBlank() && data.sender != SystemVariablesHelper.getDeviceId(applicationContext) && data.status == "finished")
            // The finished data is passed on field by field: review URL, computer name, start,
            // duration and session id.
            StreamActivityCallback(this, 3).invoke(FinishedAction(data.reviewUrl, data.computerName, data.sessionStart, data.duration, data.sessionId))
    }

    /** The connection was lost (the service ended it with an error): the stream closes, and the preparation screen under it shows the disconnection error. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDisconnected(event: ru.telvolin.remoteplay.service.RemoteplayConnectionService.DisconnectedEvent) {
        // A disconnect without an error leaves the screen open.
        if (event.isWasError) finish()
    }

    /**
     * findFragmentById gives null before the host exists, and as? also gives null when another
     * kind of fragment holds that container.
     */
    companion object {
        /** The overlay nav controller of [activity], or null before its nav host is created. */
        @JvmStatic
        fun navControllerOf(activity: StreamActivity): NavController? =
            (activity.supportFragmentManager.findFragmentById(R.id.virtual_input_fragment) as? NavHostFragment)
                ?.navController
    }
}
