/*
 * Immutable holder of one visibility flag, with Lombok-generated constructor, getter and equality.
 */
package ru.telvolin.remoteplay.input.event;

import lombok.Data;

@Data
public class VirtualTouchpadState {
    private final boolean visible;
}
