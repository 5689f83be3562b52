package ru.telvolin.analytics.sdk;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.SharedFlow;
import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds the web session. Blocking and suspending variants give the query item for the same key.
 */
public interface WebSessionStore {
    @Nullable
    Object clearSession(@NotNull Continuation<? super Unit> continuation);

    @NotNull
    SharedFlow getPendingFlow();

    @NotNull
    SharedFlow getSessionFlow();

    @Nullable
    Object getWebSessionQueryItemAsync(@NotNull String str, @NotNull Continuation<? super String> continuation);

    @NotNull
    String getWebSessionQueryItemBlocking(@NotNull String str);

    /**
     * With force set, the session is refreshed even when one is already present.
     */
    @Nullable
    Object refreshSession(boolean force, @NotNull Continuation<? super Session> continuation);

    void resetSession();
}
