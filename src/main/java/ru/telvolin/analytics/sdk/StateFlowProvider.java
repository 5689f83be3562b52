/*
 * Exposes a SharedFlow of T that observers collect to receive state updates.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public interface StateFlowProvider<T> {

    @NotNull
    kotlinx.coroutines.flow.SharedFlow<T> getStateFlow();
}
