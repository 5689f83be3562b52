/*
 * Fetches the gamepad manager by a synchronous request and reply over the default EventBus. A
 * temporary subscriber is registered, the request is posted, and the subscriber is removed before
 * its captured answer is checked, so only a reply delivered while post runs counts.
 */
package ru.telvolin.mivivia_tv

import android.content.Context
import api.gamepad.GamepadServiceGetResponse
import api.gamepad.GamepadServiceRequest
import app.gamepad4.GamepadManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The process's gamepad service (app.gamepad4.GamepadManager, which the Application creates),
 * found the way the services are: a GamepadServiceRequest on the EventBus, answered at once with
 * the manager. Throws when no manager answers.
 */
fun Context.getGamepadConnectionService(): GamepadManager {
    val answer = GamepadServiceAnswer()
    // A new subscriber for each call, so registering never meets an instance that is already
    // registered.
    EventBus.getDefault().register(answer)
    // finally unregisters even when post throws, so subscribers don't pile up on the bus.
    try {
        EventBus.getDefault().post(GamepadServiceRequest())
    } finally {
        EventBus.getDefault().unregister(answer)
    }
    // Null here means no reply arrived during post.
    return answer.manager ?: throw IllegalStateException("getGamepadConnectionService() -> GamepadService not initialized")
}

/** Takes the manager from the answer to one GamepadServiceRequest. */
class GamepadServiceAnswer {
    var manager: GamepadManager? = null

    /**
     * POSTING delivers on the posting thread inside post, which lets the caller read manager right
     * after it returns; if several replies arrive, the last one is kept.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onGamepadService(response: GamepadServiceGetResponse) {
        manager = response.gamepadService
    }
}
