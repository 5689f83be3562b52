/*
 * Empty final class in the util package, with no members or behavior.
 */
package ru.telvolin.remoteplay.util;

public final class LocaleUtils$$ExternalSyntheticBackport0 {
}
