/*
 * A grid cell at a row and column carrying a Call2 action.
 */
package keyboard

class ActionCell(row: Int, column: Int, val action: Call2) :
    KeyCell(row, column)
