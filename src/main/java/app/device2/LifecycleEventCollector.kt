/*
 * Routes the single action held by one message to handler callbacks on the main thread, depending
 * on whether the owner's lifecycle is at least STARTED. start launches a coroutine in the owner's
 * lifecycle scope, and that coroutine runs collect once. While the owner is started, each action
 * type with a callback invokes it directly. While it is not started, ConnectedAction,
 * DisconnectAction and FinishedAction messages are queued in the handler's pending deque, and all
 * other actions are dropped.
 */
package app.device2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LifecycleEventCollector(
    private val owner: LifecycleOwner,
    private val eventHolder: RemoteDeviceMessage,
    private val handlers: DeviceLifecycleObserver
) {
    companion object {
        /**
         * Caps the pending deque at three messages, so the oldest is evicted first.
         */
        private const val PENDING_ACTION_LIMIT = 3
    }

    fun start() {
        owner.lifecycleScope.launch(Dispatchers.Main) {
            collect()
        }
    }

    private fun collect() {
        // The cast throws ClassCastException if the pending actions are not an ArrayDeque.
        val pending = handlers.pendingActions.let { it.b as ArrayDeque<RemoteDeviceMessage> }
        val lifecycle = owner.lifecycle
        // Despite its name, this is a boolean that is true only in STARTED or RESUMED, so delivery
        // is immediate only then.
        val observer = lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

        when (val action = eventHolder.action) {
            is ConnectedAction -> {
                if (observer) {
                    handlers.onConnected()
                } else {
                    // With three already queued, the oldest is removed before appending, so the
                    // size stays at three.
                    if (pending.size >= PENDING_ACTION_LIMIT)
                        pending.removeFirst()
                    pending.addLast(eventHolder)
                }
            }

            is ActionTypes -> {
                if (observer) {
                    handlers.onConnecting()
                }
            }

            is DisconnectAction -> {
                if (observer) {
                    handlers.onDisconnected(action)
                } else {
                    if (pending.size >= PENDING_ACTION_LIMIT)
                        pending.removeFirst()
                    pending.addLast(eventHolder)
                }
            }

            is FinishedAction -> {
                if (observer) {
                    handlers.onFinished(action)
                } else {
                    if (pending.size >= PENDING_ACTION_LIMIT)
                        pending.removeFirst()
                    pending.addLast(eventHolder)
                }
            }

            is DeviceActionType -> {
                if (observer) {
                    // Nothing to do
                }
            }

            is PairingAction -> {
                if (observer) {
                    handlers.onPared(action)
                }
            }

            is IgnoredAction -> {
                if (observer) {
                    // Nothing to do
                }
            }

            // This branch is matched by equality with the MultiInstanceClient value, not by a type
            // check.
            MultiInstanceClient -> {
                if (observer) {
                    handlers.onUnpaired()
                }
            }

            is RoomDatabase -> {
                // Ignore
            }
        }
    }
}
