package ru.telvolin.analytics.sdk;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.coroutines.Continuation;

/**
 * Suspend call returning cached crash entries for the given configuration.
 */
public interface EventListProvider {
    @Nullable
    Object getEvents(@NotNull Configuration configuration, @NotNull Continuation<? super List<CachedCrash>> continuation);
}
