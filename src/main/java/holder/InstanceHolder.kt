/*
 * One process-wide nullable slot; whatever it holds stays referenced until someone sets it back to
 * null.
 */
package holder

/**
 * Holds the instance the phone screen shares while it lives; PhoneActivity clears it when it is
 * destroyed so nothing outlives the activity.
 */
object InstanceHolder {
    @JvmStatic
    var instance: Any? = null
}
