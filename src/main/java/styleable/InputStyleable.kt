/*
 * Re-exports the generated attribute array as a JvmField, so Java reads it directly.
 */
package styleable

import ru.telvolin.mivivia.R

/**
 * The attributes the Input widget reads by index (declare-styleable Input in attrs_design.xml).
 */
object InputStyleable {
    @JvmField
    val Input: IntArray = R.styleable.Input
}
