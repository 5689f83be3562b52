/*
 * Holds session steps keyed by class in a LinkedHashMap, so iteration follows registration order;
 * putting a class again replaces its step but keeps its first position.
 */
package app.session2

/**
 * The app's session steps by class (device state, global state, services, network, device
 * repository), in the order they are registered; AppLifecycleObserver starts, resets and stops
 * them over these entries.
 */
class ServiceRegistry {
    val entries = LinkedHashMap<Class<*>, SessionStep>()
}
