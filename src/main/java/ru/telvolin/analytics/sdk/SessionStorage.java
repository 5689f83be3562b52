package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspend-style session persistence. Each operation is paired with its own continuation type, and
 * observeSessions exposes changes as a stream.
 */
public interface SessionStorage {
    @Nullable
    Object clearSessions(@NotNull kotlin.coroutines.Continuation clearSessionsContinuation);

    @Nullable
    Object countSessions(@NotNull kotlin.coroutines.Continuation countSessionsContinuation);

    @Nullable
    Object loadSessions(@NotNull kotlin.coroutines.Continuation loadSessionsContinuation);

    @NotNull
    kotlinx.coroutines.flow.Flow observeSessions();

    @Nullable
    Object removeSession(@NotNull kotlin.coroutines.Continuation removeSessionContinuation);

    @Nullable
    Object saveSessionState(@NotNull SessionEntity sessionEntity, @NotNull kotlin.coroutines.Continuation saveSessionStateContinuation);

    @Nullable
    Object updateSessionState(@NotNull SessionEntity sessionEntity, @NotNull kotlin.coroutines.Continuation updateSessionStateContinuation);
}
