package ru.telvolin.analytics.sdk;

import java.util.List;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

/**
 * Suspend DAO for sessions; each call returns through its continuation.
 */
public interface EventDao {
    @Nullable
    Object clearAll(@NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object getAll(@NotNull Continuation<? super List<Session>> continuation);

    /**
     * Returns sessions paired with their removed events.
     */
    @Nullable
    Object getErrorEvents(@NotNull Continuation<? super List<SessionWithRemovedEvent>> continuation);

    @Nullable
    Object getLast(@NotNull Continuation<? super Session> continuation);

    @Nullable
    Object getNext(@NotNull Continuation<? super Session> continuation);

    /**
     * Inserts a single session.
     */
    @Nullable
    Object insert(@NotNull Session session, @NotNull Continuation<? super Unit> continuation);

    /**
     * Bulk insert of sessions with removed events.
     */
    @Nullable
    Object insertAll(@NotNull List<SessionWithRemovedEvent> list, @NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object remove(@NotNull Session session, @NotNull Continuation<? super Unit> continuation);
}
