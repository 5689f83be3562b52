/*
 * An interface with no methods, so implementing it only marks a type.
 */
package app.device2;

public interface DeviceEventListener {
}
