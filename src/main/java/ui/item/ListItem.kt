/*
 * Describes one list row with a title, a subtitle, an inverted-titles flag and a mutable checked
 * state; equality, hashing and text form cover all four fields.
 */
package ui.item

class ListItem(val title: String, val subtitle: String, val titlesInvertedMode: Boolean, var isChecked: Boolean) {

    /**
     * Short form for title-only rows: the subtitle is empty and inverted mode is off.
     */
    constructor(title: String, isChecked: Boolean): this(title, "", false, isChecked)

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = result * 31 + subtitle.hashCode()
        result = result * 31 + (if (titlesInvertedMode) 1 else 0)
        // leftCellContentData is always null and adds nothing
        result = result * 31
        // Since isChecked is a var, toggling it changes both this hash and the equals result, so
        // an item's hash is not fixed over its life.
        result = result * 31 + (if (isChecked) 1 else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ListItem) return false

        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (titlesInvertedMode != other.titlesInvertedMode) return false
        if (isChecked != other.isChecked) return false

        return true
    }

    override fun toString(): String {
        return "Item(title=$title, subtitle=$subtitle, titlesInvertedMode=$titlesInvertedMode, leftCellContentData=null, isChecked=$isChecked)"
    }
}
