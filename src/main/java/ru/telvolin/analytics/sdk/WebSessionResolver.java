/*
 * Looks up a SessionState by key alone or by request plus key. Both methods accept a null key and
 * may return null.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WebSessionResolver {
    @Nullable
    SessionState findSessionByKey(@Nullable String key);

    @Nullable
    SessionState findSession(@NotNull Request request, @Nullable String key);
}
