package ru.telvolin.remoteplay.ui.touch.event;

/**
 * Говорит TouchLayout, что следует отобразить ввод с виртуальной клавиатуры.
 */
public class ShowKeyboardRequest {
}
