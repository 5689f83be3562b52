package ru.telvolin.analytics.sdk;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * applySettings is a plain call, while clearing and updating are suspend-style and take a
 * continuation.
 */
public interface SettingsStorage {
    @Nullable
    Unit applySettings(@NotNull HashMap hashMap);

    @Nullable
    Object clearSettings(@NotNull Continuation<? super Unit> continuation);

    @Nullable
    Object updateSettings(@NotNull InternalEvent internalEvent, @NotNull kotlin.coroutines.Continuation updateSettingsContinuation);
}
