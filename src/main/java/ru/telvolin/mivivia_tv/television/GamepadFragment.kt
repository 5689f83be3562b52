package ru.telvolin.mivivia_tv.television

/**
 * The screen the gamepad button-mapping screen's back button returns to: the settings screen whose
 * gamepad button opens it (tv_graph's settingsFragment2).
 */
typealias GamepadFragment = ru.telvolin.mivivia_tv.SettingsFragment
