/*
 * Translates Android hardware key events into named key presses for InputSender. Eleven fixed
 * tables map Android key codes to key-name strings, and keyNames merges them when the object is
 * built. onKeyDown and onKeyUp both go through sendKeyState, which looks up the code and sends a
 * key-down or a key-up with the matching name. Codes found in no table are logged and reported
 * back as not handled.
 */
package ru.telvolin.remoteplay.input;

import android.util.Log;
import android.view.KeyEvent;

import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class KeyboardHandler {

    private static final String TAG = KeyboardHandler.class.getName();

    /**
     * Each table holds at most ten pairs because Map.of has fixed-arity overloads only up to ten
     * key-value pairs, so the key set is spread over several tables and merged into keyNames
     * below. Map.of builds an immutable map and throws IllegalArgumentException if one table
     * repeats a key.
     */
    Map<Integer, String> digitKeys = Map.of(
            KeyEvent.KEYCODE_0, "Digit0",
            KeyEvent.KEYCODE_1, "Digit1",
            KeyEvent.KEYCODE_2, "Digit2",
            KeyEvent.KEYCODE_3, "Digit3",
            KeyEvent.KEYCODE_4, "Digit4",
            KeyEvent.KEYCODE_5, "Digit5",
            KeyEvent.KEYCODE_6, "Digit6",
            KeyEvent.KEYCODE_7, "Digit7",
            KeyEvent.KEYCODE_8, "Digit8",
            KeyEvent.KEYCODE_9, "Digit9");

    /**
     * Modifier keys such as ControlLeft, and in the next table ShiftLeft and AltLeft, are ordinary
     * entries. They are therefore sent as their own down and up events, like any other key.
     */
    Map<Integer, String> controlKeys = Map.of(
            KeyEvent.KEYCODE_ESCAPE, "Escape",
            KeyEvent.KEYCODE_MINUS, "Minus",
            KeyEvent.KEYCODE_EQUALS, "Equal",
            KeyEvent.KEYCODE_DEL, "Backspace",
            KeyEvent.KEYCODE_TAB, "Tab",
            KeyEvent.KEYCODE_LEFT_BRACKET, "BracketLeft",
            KeyEvent.KEYCODE_RIGHT_BRACKET, "BracketRight",
            KeyEvent.KEYCODE_ENTER, "Enter",
            KeyEvent.KEYCODE_CTRL_LEFT, "ControlLeft",
            KeyEvent.KEYCODE_SEMICOLON, "Semicolon");

    Map<Integer, String> punctuationKeys = Map.of(
            KeyEvent.KEYCODE_SHIFT_LEFT, "ShiftLeft",
            KeyEvent.KEYCODE_BACKSLASH, "Backslash",
            KeyEvent.KEYCODE_COMMA, "Comma",
            KeyEvent.KEYCODE_PERIOD, "Period",
            KeyEvent.KEYCODE_SLASH, "Slash",
            KeyEvent.KEYCODE_SHIFT_RIGHT, "ShiftRight",
            KeyEvent.KEYCODE_NUMPAD_MULTIPLY, "NumpadMultiply",
            KeyEvent.KEYCODE_ALT_LEFT, "AltLeft",
            KeyEvent.KEYCODE_SPACE, "Space",
            KeyEvent.KEYCODE_CAPS_LOCK, "CapsLock");

    Map<Integer, String> functionKeys = Map.of(
            KeyEvent.KEYCODE_F1, "F1",
            KeyEvent.KEYCODE_F2, "F2",
            KeyEvent.KEYCODE_F3, "F3",
            KeyEvent.KEYCODE_F4, "F4",
            KeyEvent.KEYCODE_F5, "F5",
            KeyEvent.KEYCODE_F6, "F6",
            KeyEvent.KEYCODE_F7, "F7",
            KeyEvent.KEYCODE_F8, "F8",
            KeyEvent.KEYCODE_F9, "F9",
            KeyEvent.KEYCODE_F10, "F10");

    Map<Integer, String> functionAndNumpadKeys = Map.of(
            KeyEvent.KEYCODE_F11, "F11",
            KeyEvent.KEYCODE_F12, "F12",
            KeyEvent.KEYCODE_SCROLL_LOCK, "ScrollLock",
            KeyEvent.KEYCODE_NUMPAD_7, "Numpad7",
            KeyEvent.KEYCODE_NUMPAD_8, "Numpad8",
            KeyEvent.KEYCODE_NUMPAD_9, "Numpad9",
            KeyEvent.KEYCODE_NUMPAD_SUBTRACT, "NumpadSubtract",
            KeyEvent.KEYCODE_NUMPAD_4, "Numpad4",
            KeyEvent.KEYCODE_NUMPAD_5, "Numpad5",
            KeyEvent.KEYCODE_NUMPAD_6, "Numpad6");

    Map<Integer, String> numpadKeys = Map.of(
            KeyEvent.KEYCODE_NUMPAD_ADD, "NumpadAdd",
            KeyEvent.KEYCODE_NUMPAD_1, "Numpad1",
            KeyEvent.KEYCODE_NUMPAD_2, "Numpad2",
            KeyEvent.KEYCODE_NUMPAD_3, "Numpad3",
            KeyEvent.KEYCODE_NUMPAD_0, "Numpad0",
            KeyEvent.KEYCODE_NUMPAD_DOT, "NumpadDecimal",
            KeyEvent.KEYCODE_NUMPAD_EQUALS, "NumpadEqual",
            KeyEvent.KEYCODE_NUMPAD_ENTER, "NumpadEnter",
            KeyEvent.KEYCODE_NUMPAD_COMMA, "NumpadComma");

    Map<Integer, String> navigationKeys = Map.of(
            KeyEvent.KEYCODE_MOVE_HOME, "Home",
            KeyEvent.KEYCODE_PAGE_UP, "PageUp",
            KeyEvent.KEYCODE_MOVE_END, "End",
            KeyEvent.KEYCODE_PAGE_DOWN, "PageDown",
            KeyEvent.KEYCODE_INSERT, "Insert",
            KeyEvent.KEYCODE_FORWARD_DEL, "Delete",
            KeyEvent.KEYCODE_MENU, "ContextMenu",
            KeyEvent.KEYCODE_APOSTROPHE, "Quote",
            KeyEvent.KEYCODE_GRAVE, "Backquote",
            KeyEvent.KEYCODE_BREAK, "Pause");

    /**
     * Android reports arrow keys with D-pad codes, so the DPAD codes are the ones mapped to the
     * arrow names.
     */
    Map<Integer, String> arrowKeys = Map.of(
            KeyEvent.KEYCODE_DPAD_UP, "ArrowUp",
            KeyEvent.KEYCODE_DPAD_LEFT, "ArrowLeft",
            KeyEvent.KEYCODE_DPAD_DOWN, "ArrowDown",
            KeyEvent.KEYCODE_DPAD_RIGHT, "ArrowRight");

    Map<Integer, String> topRowLetterKeys = Map.of(
            KeyEvent.KEYCODE_Q, "KeyQ",
            KeyEvent.KEYCODE_W, "KeyW",
            KeyEvent.KEYCODE_E, "KeyE",
            KeyEvent.KEYCODE_R, "KeyR",
            KeyEvent.KEYCODE_T, "KeyT",
            KeyEvent.KEYCODE_Y, "KeyY",
            KeyEvent.KEYCODE_U, "KeyU",
            KeyEvent.KEYCODE_I, "KeyI",
            KeyEvent.KEYCODE_O, "KeyO",
            KeyEvent.KEYCODE_P, "KeyP");

    Map<Integer, String> homeRowLetterKeys = Map.of(
            KeyEvent.KEYCODE_A, "KeyA",
            KeyEvent.KEYCODE_S, "KeyS",
            KeyEvent.KEYCODE_D, "KeyD",
            KeyEvent.KEYCODE_F, "KeyF",
            KeyEvent.KEYCODE_G, "KeyG",
            KeyEvent.KEYCODE_H, "KeyH",
            KeyEvent.KEYCODE_J, "KeyJ",
            KeyEvent.KEYCODE_K, "KeyK",
            KeyEvent.KEYCODE_L, "KeyL",
            KeyEvent.KEYCODE_Z, "KeyZ");

    Map<Integer, String> bottomRowLetterKeys = Map.of(
            KeyEvent.KEYCODE_X, "KeyX",
            KeyEvent.KEYCODE_C, "KeyC",
            KeyEvent.KEYCODE_V, "KeyV",
            KeyEvent.KEYCODE_B, "KeyB",
            KeyEvent.KEYCODE_N, "KeyN",
            KeyEvent.KEYCODE_M, "KeyM");

    /**
     * Instance field initializers run in textual order, so keyNames must stay below every table it
     * streams. If it were moved higher, those tables would still be null and flatMap would throw
     * NullPointerException. Collectors.toMap throws IllegalStateException on a repeated key, so
     * each key code may appear in only one table.
     */
    Map<Integer, String> keyNames = Stream.of(digitKeys, controlKeys, punctuationKeys, functionKeys, functionAndNumpadKeys,
                    numpadKeys, navigationKeys, arrowKeys,
                    topRowLetterKeys, homeRowLetterKeys, bottomRowLetterKeys)
            .flatMap(keyMap -> keyMap.entrySet().stream())
            .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

    /**
     * Returns true only when the key code has a mapping, which tells Android the event was
     * consumed; false leaves the event to the platform.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return sendKeyState(keyCode, event, 1);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return sendKeyState(keyCode, event, 0);
    }

    /**
     * state is 1 for a press and 0 for a release, as passed by onKeyDown and onKeyUp.
     */
    private boolean sendKeyState(int keyCode, KeyEvent event, int state) {
        // Logging happens before the lookup, so unmapped keys are logged as well, with their
        // Android code name.
        Log.i(TAG, String.format("state %d code [%s]", state, KeyEvent.keyCodeToString(keyCode)));
        // For example, KEYCODE_DPAD_UP resolves to "ArrowUp". A code found in no table gives null,
        // and the method returns false without sending anything.
        String keyName = keyNames.get(keyCode);
        if (keyName == null) {
            return false;
        }
        switch (state) {
            case 1:
                // The same three false flags are passed for every key, modifier keys included.
                InputSender.sendKeyDown(keyName, false, false, false);
                break;
            case 0:
                InputSender.sendKeyUp(keyName, false, false, false);
                break;
            default:
                throw new IllegalArgumentException();
        }
        return true;
    }
}
