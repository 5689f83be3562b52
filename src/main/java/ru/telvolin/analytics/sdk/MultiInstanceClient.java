/*
 * Contract with two lookups: findFlag maps a string to a Boolean that may be null, and findEvents
 * maps a Configuration to a raw list that may be null.
 */
package ru.telvolin.analytics.sdk;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface MultiInstanceClient {

    @Nullable
    Boolean findFlag(@NotNull String str);

    @Nullable
    ArrayList findEvents(@NotNull Configuration configuration);
}
