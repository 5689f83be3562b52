package connectivity

/**
 * EventBus request to check the connection again: PhoneActivity answers it by fetching the
 * session state anew.
 */
class GamepadStatus
