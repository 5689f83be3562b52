/*
 * An abstract checked exception built only through a no-argument constructor, with no message or
 * cause.
 */
package app.device2;

public abstract class DeviceException extends Exception {
    public DeviceException() {
        super();
    }
}
