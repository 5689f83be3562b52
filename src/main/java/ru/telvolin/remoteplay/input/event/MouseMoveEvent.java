/*
 * Immutable pair of integer offsets dx and dy, with Lombok-generated constructor, getters and
 * equality.
 */
package ru.telvolin.remoteplay.input.event;

import lombok.Data;

@Data
public class MouseMoveEvent {
    private final int dx;
    private final int dy;
}
