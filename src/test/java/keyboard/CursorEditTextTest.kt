/*
 * Edits the field only through its input connection and its cursorPosition, and checks the text
 * and the cursor after each edit.
 */
package keyboard

import android.view.inputmethod.EditorInfo
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J7: the TV keyboard's input field types and deletes at its own cursor through its input connection. */
@RunWith(RobolectricTestRunner::class)
class CursorEditTextTest {
    @Test
    fun inputConnectionEditsAtTheCursorAndClampsIt() {
        val field = CursorEditText(RuntimeEnvironment.getApplication())
        val connection = field.onCreateInputConnection(EditorInfo())!!

        connection.commitText("mivi", 1)
        field.cursorPosition = 2
        // Inserted at cursor 2, the text moves the cursor past its two new characters to 4.
        connection.commitText("XY", 1)
        assertEquals("miXYvi", field.text.toString())
        assertEquals(4, field.cursorPosition)

        // From cursor 4 in miXYvi, the three characters before it (iXY) and the one after it (v)
        // go, leaving mi with the cursor at 1.
        connection.deleteSurroundingText(3, 1)
        assertEquals("mi", field.text.toString())
        assertEquals(1, field.cursorPosition)

        // A position past the end clamps to the text length, here 2.
        connection.setSelection(99, 99)
        assertEquals(2, field.cursorPosition)
        field.setText("")
        assertEquals(0, field.cursorPosition)
    }
}
