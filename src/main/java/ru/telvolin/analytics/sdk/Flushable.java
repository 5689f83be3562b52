/*
 * Contract for an object that can be told to flush, returning nothing.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.Nullable;

public interface Flushable {
    @Nullable
    void flush();
}
