/*
 * Contract for string key-value storage: a check that storage is available, a read that falls back
 * to a default, and a write that reports a boolean.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PreferenceStorage
{
	boolean isAvailable();

	@Nullable
	String getValue(@NotNull String key, @Nullable String defaultValue);

	boolean saveValue(@NotNull String key, @Nullable String value);
}
