package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Source of stored settings, loaded as a suspend call.
 */
public interface SettingsSource {
    @Nullable
    Object load(@NotNull CheckNewInstallationContinuation checkNewInstallationContinuation);

    @Nullable
    Preference getState();
}
