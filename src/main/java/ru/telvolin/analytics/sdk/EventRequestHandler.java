package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Suspend handler resumed through a GaidCachedContinuation.
 */
public interface EventRequestHandler {
    @Nullable
    Object handle(@NotNull GaidCachedContinuation gaidCachedContinuation);
}
