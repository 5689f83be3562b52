/*
 * @JvmField makes Spinner a static field, so Java reads SpinnerStyleable.Spinner directly.
 */
package spinnerattrs

import ru.telvolin.mivivia.R

/**
 * The attributes the Spinner widget reads by index (declare-styleable MTSSpinner in attrs_design.xml).
 */
object SpinnerStyleable {
    @JvmField
    val Spinner: IntArray = R.styleable.MTSSpinner
}
