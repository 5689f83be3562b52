package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public interface StateFlowProvider {

    /**
     * Supplies the state flow for observers.
     */
    @NotNull
    ia.q0_2 getStateFlow();
}
