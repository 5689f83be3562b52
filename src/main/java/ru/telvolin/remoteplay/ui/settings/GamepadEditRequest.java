package ru.telvolin.remoteplay.ui.settings;

/**
 * Posted by the gamepad-mode settings when the user asks to edit the virtual gamepad layout; the
 * stream settings screen opens the layout editor on it. Marker event: only its type matters.
 */
public class GamepadEditRequest {}
