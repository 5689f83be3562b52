package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RequestProcessor
{
	@Nullable
	Object process(@NotNull RequestPayload request);
}
