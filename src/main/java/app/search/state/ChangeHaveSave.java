/*
 * Immutable action carrying one boolean. Equality and hashing depend only on that boolean, so two
 * instances with the same value are equal. BooleanChangeDispatcher sends one for any kind other
 * than 0.
 */
package app.search.state;

import app.input.BaseKeyHandler;

public final class ChangeHaveSave extends BaseKeyHandler {
    public final boolean value;

    public ChangeHaveSave(boolean z) {
        this.value = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ChangeHaveSave) && this.value == ((ChangeHaveSave) obj).value;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "ChangeHaveSave(value=" + this.value + ")";
    }
}
