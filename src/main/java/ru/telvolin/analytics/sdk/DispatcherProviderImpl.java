package ru.telvolin.analytics.sdk;

import coroutines.CoroutineDispatcher;
import coroutines.CoroutineDispatchers;
import scheduling.IoScheduler;
import scheduling.SharedScheduler;

import org.jetbrains.annotations.NotNull;

/**
 * Always returns the IO dispatcher. The scheduler read just before it is not used.
 */
public final class DispatcherProviderImpl implements DispatcherProvider {
    @Override
    @NotNull
    public final CoroutineDispatcher getDispatcher() {
        SharedScheduler scheduler = CoroutineDispatchers.defaultScheduler;
        return IoScheduler.INSTANCE;
    }
}
