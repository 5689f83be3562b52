/*
 * Fragment extensions that read payment and quality choices from the app's private preference
 * file. Each call opens the file by a name taken from a string resource, and missing keys read as
 * false or null.
 */
package preferences

import android.content.Context
import androidx.fragment.app.Fragment
import ru.telvolin.mivivia.R

/**
 * requireContext throws IllegalStateException when the fragment is not attached, so every reader
 * here needs an attached fragment.
 */
private fun Fragment.appPreferences() =
    requireContext().getSharedPreferences(getString(R.string.pref_file_name), Context.MODE_PRIVATE)

/** The user pays for sessions by card (the bank page) rather than from the account balance. */
fun Fragment.isCardPayment(): Boolean = appPreferences().getBoolean("is_card_payment", false)

/** The stream quality the user picked for new sessions, or null for the server's choice. */
fun Fragment.getChosenQualityFilter(): String? = appPreferences().getString("chosen_quality_filter", null)

/** The order must carry this device's description (builds for partner devices ask for it). */
fun Fragment.isDeviceInfoRequired(): Boolean = appPreferences().getBoolean("is_device_info_required", false)
