package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspend-style session persistence. Each operation is paired with its own continuation type, and
 * observeSessions exposes changes as a stream.
 */
public interface SessionStorage {
    @Nullable
    Object clearSessions(@NotNull ClearSessionsContinuation clearSessionsContinuation);

    @Nullable
    Object countSessions(@NotNull CountSessionsContinuation countSessionsContinuation);

    @Nullable
    Object loadSessions(@NotNull LoadSessionsContinuation loadSessionsContinuation);

    @NotNull
    ia.i observeSessions();

    @Nullable
    Object removeSession(@NotNull RemoveSessionContinuation removeSessionContinuation);

    @Nullable
    Object saveSessionState(@NotNull SessionEntity sessionEntity, @NotNull SaveSessionStateContinuation saveSessionStateContinuation);

    @Nullable
    Object updateSessionState(@NotNull SessionEntity sessionEntity, @NotNull UpdateSessionStateContinuation updateSessionStateContinuation);
}
