/*
 * Immutable action carrying one boolean. Equality and hashing depend only on that boolean, so
 * equal values compare equal. BooleanChangeDispatcher sends one when its kind is 0.
 */
package app.search.state;

import app.input.BaseKeyHandler;

public final class ChangeHaveSteam extends BaseKeyHandler {
    public final boolean value;

    public ChangeHaveSteam(boolean z) {
        this.value = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ChangeHaveSteam) && this.value == ((ChangeHaveSteam) obj).value;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.value);
    }

    @Override
    public final String toString() {
        return "ChangeHaveSteam(value=" + this.value + ")";
    }
}
