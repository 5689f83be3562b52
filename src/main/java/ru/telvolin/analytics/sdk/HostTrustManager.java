/*
 * Extends the standard X509 trust manager with a checkHost method that takes a non-null hostname.
 */
package ru.telvolin.analytics.sdk;

import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;

public interface HostTrustManager extends X509TrustManager {
    void checkHost(@NotNull String hostname);
}
