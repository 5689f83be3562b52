/*
 * Declares three ways to reach a Configuration: observeCommonEvents exposes it as a StateFlow,
 * saveEvent stores one as a suspending call, and getQuery returns it directly.
 */
package ru.telvolin.analytics.sdk;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ConfigProvider {
    @NotNull
    kotlinx.coroutines.flow.StateFlow<Configuration> observeCommonEvents();

    @Nullable
    Object saveEvent(@NotNull Configuration query, @NotNull Continuation<? super Unit> continuation);

    @NotNull
    Configuration getQuery();
}
