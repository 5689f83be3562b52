/*
 * Defines singleton Key objects for Enter and Backspace; each toString returns the same name the
 * object passes to Key.
 */
package keyboard

/** The Enter key's action: the input connections perform their "done" action. */
object EnterKey : Key("Enter") {
    override fun toString() = "Enter"
}

/** The Backspace (delete) key's action: deletes the character before the cursor. */
object BackspaceKey : Key("Backspace") {
    override fun toString() = "Backspace"
}
