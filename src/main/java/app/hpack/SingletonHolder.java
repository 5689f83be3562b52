/*
 * Holds one eagerly created instance of this field-less class for shared use.
 */
package app.hpack;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
