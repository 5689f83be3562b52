/*
 * Empty class with two constructors; the int argument is ignored.
 */
package app.ranges;

public class DefaultCtorMarker {
    public DefaultCtorMarker() {
    }

    public DefaultCtorMarker(int flag) {
    }
}
