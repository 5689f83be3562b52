package ru.telvolin.remoteplay.ui.model;

/**
 * Говорит TouchLayout, что следует отобразить ввод с виртуальной клавиатуры.
 */
public class ShowKeyboardRequest {
}
