/*
 * Immutable pair of a session index and a removed flag. Only the flag has a getter; the index is
 * read from its public field.
 */
package ru.telvolin.analytics.sdk;

public final class SessionState {
    public final int index;
    public final boolean removed;

    public SessionState(int index, boolean removed) {
        this.index = index;
        this.removed = removed;
    }

    public final boolean getRemoved() {
        return this.removed;
    }
}
