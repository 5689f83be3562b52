package ru.telvolin.remoteplay.ui.touch.event;

/**
 * Запрос получить StreamLayoutMessage
 * */
public class StreamLayoutRequest {
    
}
