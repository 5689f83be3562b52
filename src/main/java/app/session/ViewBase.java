/*
 * Abstract base with two constructors that do nothing; the int argument is ignored.
 */
package app.session;

public abstract class ViewBase {
    public ViewBase() {
    }

    public ViewBase(int i) {
    }
}
