/*
 * Stores and reads token records, one per phone, through the content resolver at
 * TokenContract.URI, as the TokenDao implementation. Rows are keyed by phone in the _id column.
 * set either updates an existing row or inserts a new one, then moves the current flag to that
 * phone, so current later returns it. invalidate deletes whichever row carries the flag. Reads
 * turn the first matching cursor row into SecurityData by column position.
 */
package ru.telvolin.mivivia.share.token

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import ru.telvolin.mivivia.core.token.SecurityData
import ru.telvolin.mivivia.core.token.TokenDao
import ru.telvolin.mivivia.share.token.TokenContract.COLUMNS.Companion.CURRENT_COLUMN
import ru.telvolin.mivivia.share.token.TokenContract.COLUMNS.Companion.REFRESH_TOKEN_COLUMN
import ru.telvolin.mivivia.share.token.TokenContract.COLUMNS.Companion.TOKEN_COLUMN
import ru.telvolin.mivivia.share.token.TokenContract.COLUMNS.Companion._ID

class MiviviaTokenDao private constructor(private val context: Context) : TokenDao {

    companion object {
        /**
         * Lets callers write MiviviaTokenDao(context) even though the constructor is private.
         */
        operator fun invoke(context: Context): MiviviaTokenDao = MiviviaTokenDao(context = context)
    }

    private fun getToken(phone: String): SecurityData? {
        // A null resolver or a null cursor gives null, the same result as no matching row.
        val cursor = context.getContentResolver()?.query(
            TokenContract.URI,
            null,
            "_id = ?",
            arrayOf(phone),
            null
        ) ?: return null

        return cursor.use {
            if (it.count > 0) {
                it.moveToFirst()
                fromCursor(it)
            } else {
                null
            }
        }
    }

    /**
     * Any exception in the lookup, the write or the flag change is caught and dropped, so callers
     * get no error and the flag may stay where it was.
     */
    private fun setToken(phone: String, token: String, refreshToken: String = "") {
        try {
            if (getToken(phone) != null) {
                val updateContent = ContentValues().apply {
                    put(TOKEN_COLUMN, token)
                    put(REFRESH_TOKEN_COLUMN, refreshToken)
                }
                context.contentResolver?.update(TokenContract.URI, updateContent, "_id = ?", arrayOf(phone))
            } else {
                val createContent = ContentValues().apply {
                    put(_ID, phone)
                    put(TOKEN_COLUMN, token)
                    // New rows start unflagged, and setCurrent below sets the flag.
                    put(CURRENT_COLUMN, 0)
                    put(REFRESH_TOKEN_COLUMN, refreshToken)
                }

                context.contentResolver?.insert(TokenContract.URI, createContent)
            }

            setCurrent(phone)
        } catch (e: Exception) {
        }
    }

    private fun setCurrent(phone: String) {
        // The order matters: every flagged row is cleared first, then the phone is flagged. In the
        // reverse order the second update would clear the new flag too.
        context.contentResolver?.update(
            TokenContract.URI,
            ContentValues().apply { put(CURRENT_COLUMN, 0) },
            "current = ?",
            arrayOf("1")
        )

        context.contentResolver?.update(
            TokenContract.URI,
            ContentValues().apply { put(CURRENT_COLUMN, 1) },
            "_id = ?",
            arrayOf(phone)
        )
    }

    private fun invalidateToken() {
        try {
            context.contentResolver?.delete(
                TokenContract.URI,
                "current = ?",
                arrayOf("1")
            )
        } catch (e: Exception) {
        }
    }

    /**
     * With a null projection the indices follow the table's column order: 0 is _id, 1 is token and
     * 2 is refresh_token. current comes last, also after the version 2 migration appends it.
     */
    private fun fromCursor(cursor: Cursor) = SecurityData(
        token = cursor.getString(1),
        id = cursor.getString(0),
        refreshToken = cursor.getString(2),
    )

    override suspend fun current(): SecurityData? {
        try {
            // Unlike getToken, any exception here becomes null.
            val cursor = context.getContentResolver()?.query(
                TokenContract.URI,
                null,
                "current = ?",
                arrayOf("1"),
                null
            ) ?: return null

            return cursor.use {
                if (it.count > 0) {
                    it.moveToFirst()
                    fromCursor(it)
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            return null
        }
    }

    override suspend fun getByPhone(phone: String) = getToken(phone)

    override suspend fun set(phone: String, token: String, refreshToken: String) =
        setToken(phone, token, refreshToken)

    override suspend fun invalidate() = invalidateToken()
}
