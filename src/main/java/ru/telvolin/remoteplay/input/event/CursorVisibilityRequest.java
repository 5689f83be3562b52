/*
 * Immutable holder of one boolean flag, with Lombok-generated constructor, getter and equality.
 */
package ru.telvolin.remoteplay.input.event;

import lombok.Data;

@Data
public class CursorVisibilityRequest {
    private final boolean needVisibility;
}
