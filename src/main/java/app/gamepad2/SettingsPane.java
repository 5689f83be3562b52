/*
 * Keep this order: reordering or inserting constants shifts the position each pane is matched by.
 */
package app.gamepad2;

/**
 * The panes of the phone's in-stream settings screen (StreamSettingsFragment.showPane matches them
 * by position: graphics, control transfer, stats, gamepad mode).
 */
public enum SettingsPane {
    GRAPHICS,
    CONTROL_TRANSFER,
    STATS,
    GAMEPAD_MODE
}
