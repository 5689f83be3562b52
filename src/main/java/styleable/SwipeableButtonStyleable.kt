/*
 * Re-exports the generated styleable array as a static field for callers of
 * obtainStyledAttributes.
 */
package styleable

import ru.telvolin.mivivia.R

/**
 * The attributes the SwipeableButton widget reads by index: checked, loading, label
 * (declare-styleable SwipeableButton in attrs_design.xml).
 */
object SwipeableButtonStyleable {
    @JvmField
    val swipeableButtonAttrs: IntArray = R.styleable.SwipeableButton
}
