package ru.telvolin.analytics.sdk;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

/**
 * Sends session events and holds the sending configuration.
 */
public interface EventTransport {
    void clear();

    void flush();

    /**
     * Suspend call; the entity may be null.
     */
    @Nullable
    Object sendEvent(@Nullable SessionEntity sessionEntity, @NotNull Continuation<? super Unit> continuation);

    void setConfig(@NotNull Configuration config);
}
