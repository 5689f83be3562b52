/*
 * getFlow is annotated @NotNull, so implementations must always return a Flow instance.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

import kotlinx.coroutines.flow.Flow;

/**
 * Exposes a Flow.
 */
public interface EventFlowProvider {
    @NotNull
    Flow getFlow();
}
