/*
 * Contract for storing and reading one PreferenceEntity: saving takes a coroutine Continuation,
 * and reading is synchronous and may return null.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InstallIdRepository {
    @Nullable
    Object savePreference(@NotNull PreferenceEntity preferenceEntity, @NotNull kotlin.coroutines.Continuation continuation);

    @Nullable
    PreferenceEntity getPreference();
}
