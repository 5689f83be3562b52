package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

import flows.MonitorFlow;

/**
 * Exposes a MonitorFlow.
 */
public interface EventFlowProvider {
    @NotNull
    MonitorFlow getFlow();
}
