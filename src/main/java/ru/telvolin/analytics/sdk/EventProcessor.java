package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspend processor that takes a location snapshot.
 */
public interface EventProcessor {
    @Nullable
    Object process(@NotNull LocationSnapshot locationSnapshot, @NotNull SendContinuation sendContinuation);
}
