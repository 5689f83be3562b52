/*
 * Reads and writes per-phone filter rows through the shared statement helpers, binding the phone
 * as a parameter; the flow variant re-runs the same single-row read whenever the table changes.
 */
package ru.telvolin.mivivia_tv.phone.data.local

import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow
import ru.telvolin.mivivia_tv.phone.data.models.Filter

/** The `Filter` table: one filter per user phone. */
class FiltersDao(private val database: RoomDatabase) {

    /**
     * Only the first matching row is read; no row gives null, and NULL columns stay null in the
     * model.
     */
    fun getFilterForUser(userPhone: String): Filter? = database.run(
        "SELECT `userPhone`,`priceFrom`,`priceTo`,`haveSave`,`haveSteam` FROM `Filter` WHERE `userPhone` = ?", true, userPhone
    ) { if (it.step()) Filter(it.getText(0), it.intOrNull(1), it.intOrNull(2), it.boolOrNull(3), it.boolOrNull(4)) else null }

    fun getFilterForUserFlow(userPhone: String): Flow<Filter?> = database.observe("Filter") { getFilterForUser(userPhone) }

    /**
     * INSERT OR REPLACE swaps in the new row when it conflicts with a stored one, instead of
     * failing.
     */
    fun insert(filter: Filter) = database.write(
        "INSERT OR REPLACE INTO `Filter` (`userPhone`,`priceFrom`,`priceTo`,`haveSave`,`haveSteam`) VALUES (?,?,?,?,?)",
        filter.userPhone, filter.priceFrom, filter.priceTo, filter.haveSave, filter.haveSteam
    )
}
