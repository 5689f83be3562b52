/*
 * Runs one of two jobs for the library fragment, chosen by mode. Mode 0 shows the library grid
 * each time the fragment's view reaches STARTED. Any other mode fetches the free minutes once and
 * writes them into the header views.
 */
package app.library.viewmodel

import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.phone.ui.library.PhoneLibraryFragment

// Mode 0: runs the fragment's work while its view is at least STARTED.
// Mode 1: loads the free minutes and shows them in the library header.
internal class LibraryFreeMinutesCollector(
    private val fragment: PhoneLibraryFragment,
    private val mode: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (mode) {
            0 -> {
                // repeatOnLifecycle suspends until the view is destroyed, so invoke does not
                // return in mode 0. The block runs again on every return to STARTED. The inner
                // launch uses the view model's scope, so it is not cancelled when the view stops.
                fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    fragment.libViewModel.viewModelScope.launch {
                        fragment.showLibraryGrid()
                    }
                }
            }
            else -> {
                val userInfoViewModel = fragment.sharedViewModel.value
                val minutesRes = userInfoViewModel.fetchFreeMinutes(false)
                minutesRes.onSuccess { freeTime ->
                    fragment.binding.freeMinutesContainer.setVisibility(
                        if (freeTime > 0) View.VISIBLE else View.GONE
                    )
                    // freeTime is split by 60 into two numbers for the format string; for example,
                    // 135 gives 2 and 15.
                    val freeTimeFmt: String = fragment.requireContext().getString(R.string.account_free_minutes).format(
                        freeTime / 60, freeTime % 60
                    )
                    fragment.binding.freeMinutesText.setText(freeTimeFmt)
                }
                // On failure the error is only logged, and the header views keep their previous
                // contents.
                minutesRes.onFailure { error ->
                    Log.e("APP#MTS#MIVIVIA#LOGS", Result::class.java.simpleName + "# -> " + error.stackTraceToString())
                }
            }
        }
    }
}
