/*
 * SessionStep subclass that inherits all three do-nothing callbacks.
 */
package app.session2;

public final class ServiceLocator extends SessionStep {}
