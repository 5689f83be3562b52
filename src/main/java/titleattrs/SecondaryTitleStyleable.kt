/*
 * Re-exports the generated attribute array as a static field that Java widget code can read.
 */
package titleattrs

import ru.telvolin.mivivia.R

/**
 * The attributes the SecondaryTitle widget reads by index (declare-styleable SecondaryTitle in attrs_design.xml).
 */
object SecondaryTitleStyleable {
    @JvmField
    val SecondaryTitle: IntArray = R.styleable.SecondaryTitle
}
