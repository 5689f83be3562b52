/*
 * Gives the gamepad mapping setup its database access. dispatchFor wraps the mapping DAO of the
 * local database singleton in a Target. runInTransaction passes its flags unchanged to b_2.V,
 * which runs the block on a Room connection and returns the block's result.
 */
package android.support.v4.media.session

import androidx.fragment.app.Fragment
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import ru.telvolin.mivivia_tv.phone.data.LocalDataBase

/**
 * The database helpers of the gamepad mapping setup (app.gamepad.GamepadSetupCoroutine) under the
 * name it calls them by: the mapping store of the app's local database, and a block run on one of
 * its connections (b_2.V).
 */
object SessionHelper {
    /** A holder whose target is the app's gamepad mapping store (MappingStore). */
    fun dispatchFor(fragment: Fragment) = Target(LocalDataBase.getInstance(fragment.requireContext()).getMappingDao())

    class Target(val target: Any)

    fun <R> runInTransaction(
        database: RoomDatabase,
        isReadOnly: Boolean,
        inTransaction: Boolean,
        block: (SQLiteConnection) -> R,
    ): R = b_2.V(database, isReadOnly, inTransaction, block)
}
