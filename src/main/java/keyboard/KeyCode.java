package keyboard;

/**
 * Exposes both an int code and a char for one key.
 */
public interface KeyCode {
    int getCode();
    char getCharacter();
}
