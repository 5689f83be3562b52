/*
 * Serves two unrelated uses through two constructors: one holds only the database, the other a
 * root view, a kind and one view. The fields of the other use stay null.
 */
package app.mapping

import android.view.View
import android.widget.ListView
import androidx.room.RoomDatabase

/**
 * The local database's `GameData` (games cache) DAO, made by LocalDataBase_Impl; the same class
 * also binds the one-view screens (the mouse pointer's cursor, the Steam QR, the hot-key list, the
 * payment web view): [root] and its one looked-up view, [kind] telling the screens apart.
 */
class GameDao {
    /**
     * JvmField exposes the database to Java as a plain field.
     */
    @JvmField val database: RoomDatabase?
    val root: View?
    val kind: Int
    /**
     * content, qrImage and webView all return this same view, and hotkeysList casts it, throwing
     * unless it is a ListView.
     */
    private val view: View?

    constructor(database: RoomDatabase) {
        this.database = database
        root = null
        kind = 0
        view = null
    }

    constructor(root: View, kind: Int, view: View) {
        database = null
        this.root = root
        this.kind = kind
        this.view = view
    }

    /** The mouse pointer's cursor view. */
    val content: View? get() = view
    /** The Steam top-up QR image. */
    val qrImage: View? get() = view
    /** The stream settings' hot-key list. */
    val hotkeysList: ListView get() = view as ListView
    /** The payment dialog's web view. */
    val webView: View? get() = view
}
