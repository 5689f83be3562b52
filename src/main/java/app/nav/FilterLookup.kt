/*
 * Acts as a predicate or a single-row query depending on mode. Mode 0 compares a string with
 * value, the last mode compares a Pair's first element, and mode 1 reads the Filter row for the
 * phone in value through the connection passed as the argument.
 */
package app.nav

import app.device.FilterData
import app.mapping.FilterDao
import o2.a_2
import o2.c_2

internal class FilterLookup(
    val value: String?,
    val mode: Int
) : (Any) -> Any? {
    override fun invoke(arg: Any): Any? {
        when (mode) {
            0 -> return (arg as String) == value

            1 -> {
                val connection = arg as a_2
                // The statement is closed in the finally block whether the read returns or throws.
                val stmt: c_2 = connection.i0("Select * from Filter where userPhone = ?")
                try {
                    if (value == null) {
                        stmt.e(1)
                    } else {
                        stmt.C(1, value)
                    }
                    // Column positions are looked up by name once, so the reads below do not
                    // depend on column order in the table.
                    val _columnIndexOfUserPhone = FilterDao.columnIndexOf(stmt, "userPhone")
                    val _columnIndexOfPriceFrom = FilterDao.columnIndexOf(stmt, "priceFrom")
                    val _columnIndexOfPriceTo = FilterDao.columnIndexOf(stmt, "priceTo")
                    val _columnIndexOfHaveSave = FilterDao.columnIndexOf(stmt, "haveSave")
                    val _columnIndexOfHaveSteam = FilterDao.columnIndexOf(stmt, "haveSteam")
                    val result: FilterData?
                    if (stmt.b0()) {
                        // Each nullable column maps NULL to Kotlin null rather than to a default
                        // such as 0.
                        val userPhone = if (stmt.isNull(_columnIndexOfUserPhone)) {
                            null
                        } else {
                            stmt.P(_columnIndexOfUserPhone)
                        }
                        val priceFrom = if (stmt.isNull(_columnIndexOfPriceFrom)) {
                            null
                        } else {
                            stmt.getLong(_columnIndexOfPriceFrom).toInt()
                        }
                        val priceTo = if (stmt.isNull(_columnIndexOfPriceTo)) {
                            null
                        } else {
                            stmt.getLong(_columnIndexOfPriceTo).toInt()
                        }
                        val haveSaveValue = if (stmt.isNull(_columnIndexOfHaveSave)) {
                            null
                        } else {
                            stmt.getLong(_columnIndexOfHaveSave).toInt()
                        }
                        // Integer flags become Booleans with any nonzero value true, e.g. 1 or 2
                        // give true and 0 gives false, while NULL stays null.
                        val haveSave = if (haveSaveValue == null) null else haveSaveValue != 0
                        val haveSteamValue = if (stmt.isNull(_columnIndexOfHaveSteam)) {
                            null
                        } else {
                            stmt.getLong(_columnIndexOfHaveSteam).toInt()
                        }
                        val haveSteam = if (haveSteamValue == null) null else haveSteamValue != 0
                        result = FilterData(userPhone, priceFrom, priceTo, haveSave, haveSteam)
                    } else {
                        result = null
                    }
                    return result
                } finally {
                    stmt.close()
                }
            }

            else -> {
                // Matches a pair whose first element equals value by equals, so a null value
                // matches a null first element.
                val pair = arg as Pair<*, *>
                return pair.first == value
            }
        }
    }
}
