/*
 * The base for keyboard keys. It holds a mutable name set by the constructor, which may be null.
 */
package keyboard;

public abstract class Key {
    public String name;

    public Key(String name) { this.name = name; }
}
