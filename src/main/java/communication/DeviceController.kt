/*
 * State shared by the close routine. The lock, the flag, the disposables and the bus are created
 * once per controller, while connection stays replaceable.
 */
package communication

import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.sync.Mutex
import org.greenrobot.eventbus.EventBus
import ua.naiksoftware.stomp.StompClient

/**
 * A paired device's STOMP connection as the device-clearing coroutine (k0 variant 13) closes it:
 * one close at a time under [mutex], [busy] while a close runs, the pending close kept in
 * [disposables], and a failed close posted as a ConnectionError on [errors].
 */
class DeviceController(@JvmField var connection: StompClient?) {
    @JvmField
    val mutex = Mutex()

    /**
     * Starts false. Callback kind 5 and ClearCallbacks both set it back to false when a close
     * ends.
     */
    @JvmField
    val busy = AtomicBoolean(false)

    @JvmField
    val disposables = CompositeDisposable()

    /**
     * The default EventBus, so ConnectionError posts reach any subscriber registered on it,
     * including subscribers registered through MessageBus.
     */
    @JvmField
    val errors: EventBus = EventBus.getDefault()
}
