/*
 * Immutable holder of one locale code string, with Lombok-generated constructor, getter and
 * equality.
 */
package ru.telvolin.remoteplay.input.event;

import lombok.Data;

@Data
public class KeyboardLocaleResponse {
    private final String localeCode;
}
