/*
 * Serves the token table through a content provider backed by a SQLite database that it opens in
 * onCreate. Both recognised URIs, the table path and the table path with a numeric segment, reach
 * the same table. Rows are picked only by the caller's selection and arguments, so the numeric
 * segment narrows nothing. Each operation catches exceptions, logs the stack trace and returns
 * null or -1. It returns the same for unmatched URIs and before onCreate has run.
 */
package ru.telvolin.mivivia.share.token

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.net.Uri
import android.util.Log
import ru.telvolin.mivivia.share.token.TokenContract.COLUMNS.Companion.CURRENT_COLUMN
import ru.telvolin.mivivia.share.token.TokenContract.COLUMNS.Companion.REFRESH_TOKEN_COLUMN
import ru.telvolin.mivivia.share.token.TokenContract.COLUMNS.Companion.TOKEN_COLUMN
import ru.telvolin.mivivia.share.token.TokenContract.COLUMNS.Companion._ID

class MiviviaTokenProvider : ContentProvider() {

    companion object {
        /**
         * Built on first use. An unmatched URI yields NO_MATCH, which every operation below treats
         * as unsupported.
         */
        val uriMatcher by lazy { buildUriMatcher() }
        private const val TOKEN_ITEM_REQUEST = 0
        private const val TOKEN_ALL_ITEMS_REQUEST = 1

        private fun buildUriMatcher() = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(TokenContract.AUTHORITY, TokenContract.PATH, TOKEN_ALL_ITEMS_REQUEST)
            addURI(TokenContract.AUTHORITY, "${TokenContract.PATH}/#", TOKEN_ITEM_REQUEST)
        }
    }

    /**
     * Inner, so it can pass the provider's context to the helper. Version 2 decides whether
     * onUpgrade runs for existing files.
     */
    inner class MiviviaSecurityDatabase :
        SQLiteOpenHelper(
            context,
            "mivivia-token-security",
            null,
            2
        ) {
        /**
         * Fresh installs get all four columns, current included, so no migration runs for them.
         */
        private val tokenDbCreateQuery = """CREATE TABLE IF NOT EXISTS ${TokenContract.PATH} (
|$_ID text PRIMARY KEY NOT null,
|$TOKEN_COLUMN text,
|$REFRESH_TOKEN_COLUMN text,
|$CURRENT_COLUMN integer
|)""".trimMargin()

        private val migration_1_2 =
            "ALTER TABLE ${TokenContract.PATH} ADD COLUMN $CURRENT_COLUMN integer DEFAULT 0"

        override fun onCreate(db: SQLiteDatabase?) {
            db?.execSQL(tokenDbCreateQuery)
        }

        override fun onUpgrade(
            db: SQLiteDatabase?,
            oldVersion: Int,
            newVersion: Int
        ) {
            // For example, a version 1 database gets the current column appended with default 0,
            // which marks every existing row as not current.
            if (oldVersion < 2) {
                db?.execSQL(migration_1_2)
            }
        }
    }

    /**
     * Stays null until onCreate, and while it is null each operation falls back to null or -1.
     */
    private var db: MiviviaSecurityDatabase? = null

    override fun onCreate(): Boolean {
        db = MiviviaSecurityDatabase()
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return try {
            when (uriMatcher.match(uri)) {
                TOKEN_ALL_ITEMS_REQUEST, TOKEN_ITEM_REQUEST -> {
                    db?.readableDatabase?.query(
                        TokenContract.PATH,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                    )
                }
                else -> null
            }
        } catch (e: Exception) {
            Log.i("Launcher", e.stackTraceToString())
            null
        }
    }

    /**
     * For an item URI this gives
     * vnd.android.cursor.item/token.ru.telvolin.mivivia.security.provider.token.
     */
    override fun getType(uri: Uri) = when (uriMatcher.match(uri)) {
        TOKEN_ITEM_REQUEST -> "${TokenContract.TOKEN_ITEM_TYPE}.${TokenContract.AUTHORITY}.${TokenContract.PATH}"
        TOKEN_ALL_ITEMS_REQUEST -> "${TokenContract.TOKEN_ALL_ITEMS_TYPE}.${TokenContract.AUTHORITY}.${TokenContract.PATH}"
        else -> null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        // SQLiteDatabase.insert returns the row id, or -1 on failure. That id, not the _id key, is
        // appended to the given URI.
        val id = try {
            when (uriMatcher.match(uri)) {
                TOKEN_ITEM_REQUEST, TOKEN_ALL_ITEMS_REQUEST ->
                    db?.writableDatabase?.insert(TokenContract.PATH, null, values)
                else -> null
            }
        } catch (e: Exception) {
            Log.i("Launcher", e.stackTraceToString())
            null
        } ?: return null
        return ContentUris.withAppendedId(uri, id)
    }

    /**
     * Returns the number of rows deleted, or -1 when the table cannot be reached, the URI does not
     * match or an exception is caught.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) =
        try {
            when (uriMatcher.match(uri)) {
                TOKEN_ITEM_REQUEST, TOKEN_ALL_ITEMS_REQUEST -> {
                    db?.writableDatabase?.delete(
                        TokenContract.PATH,
                        selection,
                        selectionArgs
                    ) ?: -1
                }
                else -> -1
            }
        } catch (e: Exception) {
            Log.i("Launcher", e.stackTraceToString())
            -1
        }

    /**
     * Returns the number of rows updated, with -1 under the same conditions as delete.
     */
    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ) = try {
        when (uriMatcher.match(uri)) {
            TOKEN_ITEM_REQUEST, TOKEN_ALL_ITEMS_REQUEST -> {
                db?.writableDatabase?.update(
                    TokenContract.PATH,
                    values,
                    selection,
                    selectionArgs
                ) ?: -1
            }
            else -> -1
        }
    } catch (e: Exception) {
        Log.i("Launcher", e.stackTraceToString())
        -1
    }
}
