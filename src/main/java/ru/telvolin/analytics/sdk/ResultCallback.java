package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Takes the continuation that receives the install referrer result.
 */
public interface ResultCallback {
    @Nullable
    Object handle(@NotNull InstallReferrerContinuation continuation);
}
