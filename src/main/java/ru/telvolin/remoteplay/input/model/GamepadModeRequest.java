/*
 * An empty class with no fields or methods, so an instance carries nothing beyond its type.
 */
package ru.telvolin.remoteplay.input.model;

public class GamepadModeRequest {
}
