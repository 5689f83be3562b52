/*
 * Re-exports the generated attribute array as a static Java field.
 */
package styleable

import ru.telvolin.mivivia.R

/**
 * The attributes the Textarea widget reads by index (declare-styleable Textarea in attrs_design.xml).
 */
object TextareaStyleable {
    @JvmField
    val Textarea: IntArray = R.styleable.Textarea
}
