/*
 * Empty class with no fields; only its type carries meaning.
 */
package ru.telvolin.remoteplay.ui.virtualgamepad.event;

public class GetCurrentLayoutRequest {
}
