/*
 * A SettingsStorage that does nothing: its constructor only writes a verbose log line under the
 * EMITTER tag, and updateSettings, clearSettings and applySettings ignore their arguments.
 */
package ru.telvolin.analytics.sdk;

import java.util.HashMap;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ru.telvolin.analytics.sdk.logger.Logger;

public final class EmptyEmitterController implements SettingsStorage {

    public EmptyEmitterController() {
        Logger.Companion.v("EMITTER", "Emitter init, empty controller");
    }

    @Override
    @Nullable
    public final Object updateSettings(@NotNull InternalEvent wrapper, @NotNull kotlin.coroutines.Continuation continuation) {
        // Returning Unit straight away, never COROUTINE_SUSPENDED, means a suspending caller
        // carries on without suspending.
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Object clearSettings(@NotNull kotlin.coroutines.Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    @Nullable
    public final Unit applySettings(@NotNull HashMap hashMap) {
        return Unit.INSTANCE;
    }
}
