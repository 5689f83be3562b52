/*
 * Declares a final class with no members, holding no constants or state.
 */
package ru.telvolin.analytics.sdk;

public final class SdkConstants {
}
