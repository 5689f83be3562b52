/*
 * Saves each signed-in phone number with its access token in private shared preferences, writing
 * synchronously on the IO dispatcher.
 */
package accounts

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The accounts signed in on this device: each phone number with its access token, in the app's preferences. */
class AccountStore(private val context: Context) {
    /** Adds (or updates) the account of [phone] with its access [token]. */
    suspend fun saveAccount(phone: String, token: String?) = withContext(Dispatchers.IO) {
        // commit blocks until written, hence the IO dispatcher; its success flag is the function's
        // result, and saving the same phone again overwrites the entry.
        context.getSharedPreferences("ru.telvolin.mivivia.accounts", Context.MODE_PRIVATE)
            .edit()
            .putString(phone, token)
            .commit()
    }
}
