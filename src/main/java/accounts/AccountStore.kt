package accounts

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The signed-in account in the system's account list, of the app's own account type. */
class AccountStore(private val context: Context) {
    /** Adds (or updates) the account of [phone] with its access [token]. */
    suspend fun saveAccount(phone: String, token: String?) = withContext(Dispatchers.IO) {
        val manager = AccountManager.get(context)
        val account = Account(phone, context.packageName)
        manager.addAccountExplicitly(account, null, null)
        manager.setAuthToken(account, "access", token)
    }
}
