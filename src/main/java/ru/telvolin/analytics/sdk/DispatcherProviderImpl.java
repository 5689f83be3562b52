/*
 * Always hands out the kotlinx IO dispatcher, the shared pool meant for blocking work such as disk
 * and network calls.
 */
package ru.telvolin.analytics.sdk;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;

public final class DispatcherProviderImpl implements DispatcherProvider {
    @Override
    @NotNull
    public final CoroutineDispatcher getDispatcher() {
        CoroutineDispatcher scheduler = Dispatchers.getDefault();
        return Dispatchers.getIO();
    }
}
