package ru.telvolin.remoteplay.ui.touch.event;

/**
 * Сигнализирует, что следует вернуть stream в исходное состояние.
 */
public class ResetStreamRequest {
}
