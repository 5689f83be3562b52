/*
 * Each field holds the generated R.styleable array itself, and @JvmField exposes it as a Java
 * static field.
 */
package nc

import ru.telvolin.mivivia.R

/**
 * The attributes the cells read by index (declare-styleables in attrs_design.xml).
 */
object CellAttrs {
    @JvmField
    val MTS_CELL: IntArray = R.styleable.MTSCell

    @JvmField
    val MTS_CELL_RIGHT_ICON: IntArray = R.styleable.MTSCellRightIcon

    @JvmField
    val switchCellAttrs: IntArray = R.styleable.MTSCellSwitch
}
