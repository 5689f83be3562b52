/*
 * An abstract base for Dispatcher that adds no members, so subclasses implement all three methods.
 */
package app.dispatch2;

public abstract class BaseDispatcher implements Dispatcher {
}
