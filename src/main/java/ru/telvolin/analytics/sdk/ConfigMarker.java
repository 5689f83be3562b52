/*
 * Empty marker interface with no members, which CertificateMapProvider implements.
 */
package ru.telvolin.analytics.sdk;

public interface ConfigMarker {
}
