/*
 * A final class with no fields or methods of its own, carrying no state.
 */
package ru.telvolin.analytics.sdk;

public final class EmptyMarker {
}
