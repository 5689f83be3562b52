/*
 * Holds the authority, table path, content URI, MIME prefixes and column names that the token
 * provider and its DAO share. The column names must match the literal _id and current selections
 * that the DAO passes.
 */
package ru.telvolin.mivivia.share.token

import android.net.Uri
import android.provider.BaseColumns

object TokenContract {
    const val AUTHORITY = "ru.telvolin.mivivia.security.provider"
    const val PATH = "token"
    val URI: Uri = Uri.parse("content://${AUTHORITY}/${PATH}")

    const val TOKEN_ITEM_TYPE = "vnd.android.cursor.item/${PATH}"
    const val TOKEN_ALL_ITEMS_TYPE = "vnd.android.cursor.dir/${PATH}"

    class COLUMNS {
        companion object {
            const val _ID = BaseColumns._ID
            const val TOKEN_COLUMN = "token"
            const val REFRESH_TOKEN_COLUMN = "refresh_token"
            const val CURRENT_COLUMN = "current"
        }
    }

}
