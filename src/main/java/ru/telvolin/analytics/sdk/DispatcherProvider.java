/*
 * Supplies the coroutine dispatcher that callers run their work on.
 */
package ru.telvolin.analytics.sdk;

import kotlinx.coroutines.CoroutineDispatcher;

import org.jetbrains.annotations.NotNull;

public interface DispatcherProvider {
    @NotNull
    CoroutineDispatcher getDispatcher();
}
