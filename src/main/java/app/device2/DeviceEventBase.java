/*
 * An abstract, empty base that implements DeviceEventListener and declares no members of its own.
 */
package app.device2;

public abstract class DeviceEventBase implements DeviceEventListener {
}
