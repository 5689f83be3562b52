package keyboard;

/**
 * Exposes both an int code and a char for one key.
 */
public interface KeyCode {
    int getCode();
    char getCharacter();

    /** The action keys' codes, under the names the letters layout (app.support.AppUtils) uses. */
    KeyCode ESC = KeyAction.ESC;
    KeyCode TAB = KeyAction.TAB;
    KeyCode SHIFT = KeyAction.SHIFT;
    KeyCode DELETE = KeyAction.DELETE;
    KeyCode NUM = KeyAction.NUM;
    KeyCode ABC = KeyAction.ABC;
    KeyCode ARROW_LEFT = KeyAction.ARROW_LEFT;
    KeyCode ARROW_RIGHT = KeyAction.ARROW_RIGHT;
    KeyCode ENTER = KeyAction.ENTER;
}
