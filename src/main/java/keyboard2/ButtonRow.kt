/*
 * Lays out a non-empty list of keys side by side in one row, styles each key, and later wires
 * D-pad focus between the keys and to neighbouring rows. The constructor styles, adds and chains
 * the keys left to right. The caller then sets the focus id fields and the upper and lower rows
 * before calling linkFocusIds, because linkFocusIds only reads them.
 */
package keyboard2

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import t5.getColorCompat
import t5.getDrawableCompat
import x9.dp

class ButtonRow(
    context: Context,
    val buttons: List<KeyboardKey>,
    buttonWidth: Float,
    buttonMarginDp: Float,
    fontSize: Float,
    textColor: Int,
    background: Int,
    specialBackground: Int
) : ConstraintLayout(context) {
    var nextLeftFocusViewId: Int? = null
    var nextRightFocusViewId: Int? = null
    /**
     * A null top or bottom id clears each key's up or down link to View.NO_ID, and upperRow or
     * lowerRow, when set, override these per key.
     */
    var nextTopFocusViewId: Int? = null
    var nextBottomFocusViewId: Int? = null
    var upperRow: ButtonRow? = null
    var lowerRow: ButtonRow? = null

    init {
        // An empty list is rejected because both the constraint chain and getButton need a first
        // key.
        if (buttons.isEmpty()) throw IllegalArgumentException()
        buttons.forEachIndexed { i, button ->
            button.id = View.generateViewId()
            button.setTextSize(fontSize)
            // A value of -1 for textColor, background or specialBackground keeps the key's
            // default.
            if (textColor != -1) button.setTextColor(getColorCompat(textColor, context))
            if (background != -1) button.background = getDrawableCompat(background, context)
            // Compares exact class names, so only an OkKey and not a subclass gets the special
            // background, which replaces the normal one.
            if (button::class.java.name == OkKey::class.java.name) {
                if (specialBackground != -1)
                    button.background = getDrawableCompat(specialBackground, context)
            }

            addView(button)
            // The first key is anchored to the row's start and each later key to the end of the
            // previous key, whose id was assigned in the earlier iteration.
            when (i) {
                0 -> {
                    (button.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topToTop = this@ButtonRow.id
                        startToStart = this@ButtonRow.id
                        width = buttonWidth.dp
                        height = LayoutParams.MATCH_PARENT
                        setMargins(
                            buttonMarginDp.dp,
                            (buttonMarginDp / 2f).dp,
                            buttonMarginDp.dp,
                            (buttonMarginDp / 2f).dp
                        )
                        button.layoutParams = this
                    }
                }
                else -> {
                    (button.layoutParams as ConstraintLayout.LayoutParams).apply {
                        topToTop = this@ButtonRow.id
                        startToEnd = buttons[i - 1].id
                        width = buttonWidth.dp
                        height = LayoutParams.MATCH_PARENT
                        setMargins(
                            buttonMarginDp.dp,
                            (buttonMarginDp / 2f).dp,
                            buttonMarginDp.dp,
                            (buttonMarginDp / 2f).dp
                        )
                        button.layoutParams = this
                    }
                }
            }
        }
    }

    fun getButton(position: Int): KeyboardKey {
        // Clamps out-of-range positions to the nearest end, so rows of different lengths still
        // link vertically: in a 7-key row, position 9 returns key 6 and -1 returns key 0.
        return buttons[position.coerceIn(0, buttons.size - 1)]
    }

    fun linkFocusIds() {
        nextLeftFocusViewId?.let { id ->
            buttons.firstOrNull()?.setNextFocusLeftId(id)
        }
        nextRightFocusViewId?.let { id ->
            buttons.lastOrNull()?.setNextFocusRightId(id)
        }
        buttons.forEachIndexed { index, view ->


            view.setNextFocusUpId(nextTopFocusViewId ?: View.NO_ID)

            view.setNextFocusDownId(nextBottomFocusViewId ?: View.NO_ID)
            nextBottomFocusViewId?.let { id ->
                view.setNextFocusDownId(id)
            }

            // Neighbour rows win over the fixed top and bottom ids because they are applied
            // afterwards, and each key points at the same index in that row, clamped by getButton.
            upperRow?.let {
                val i = it.getButton(index).id
                view.setNextFocusUpId(i)
            }

            lowerRow?.let {
                val i = it.getButton(index).id
                view.setNextFocusDownId(i)
            }
            // Only inner links are set here, so the first key's left link and the last key's right
            // link keep the ids set above.
            if (index>0) {
                view.setNextFocusLeftId(buttons[index - 1].id)
            }
            if (index < buttons.size - 1) {
                view.setNextFocusRightId(buttons[index + 1].id)
            }
        }
    }
}
