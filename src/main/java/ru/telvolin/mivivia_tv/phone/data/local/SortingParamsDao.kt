/*
 * Stores one sorting parameter per user id through the shared statement helpers; get reads the
 * single row and getWithFlow re-runs it whenever the SortingParams table changes.
 */
package ru.telvolin.mivivia_tv.phone.data.local

import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow
import ru.telvolin.mivivia_tv.phone.data.models.SortingParams

/** The `SortingParams` table: one sorting choice per user. */
class SortingParamsDao(private val database: RoomDatabase) {

    /**
     * No row gives null; a found row gives both columns as text.
     */
    fun get(userId: String): SortingParams? = database.run(
        "SELECT `userId`,`param` FROM `SortingParams` WHERE `userId` = ?", true, userId
    ) { if (it.step()) SortingParams(it.getText(0), it.getText(1)) else null }

    fun getWithFlow(userId: String): Flow<SortingParams?> = database.observe("SortingParams") { get(userId) }

    /**
     * A conflicting row is replaced rather than rejected.
     */
    fun insert(params: SortingParams) = database.write(
        "INSERT OR REPLACE INTO `SortingParams` (`userId`,`param`) VALUES (?,?)", params.userId, params.param
    )
}
