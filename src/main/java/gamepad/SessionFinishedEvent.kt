package gamepad

/** Posted on the EventBus when the cloud session has finished; the sessions tab loads the active session again. */
class SessionFinishedEvent
