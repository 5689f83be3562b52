/*
 * Runs one of two promo-code jobs for PromoCodesFragment as a suspend call: task 0 submits the
 * code typed in the search field, and any other id reloads the list of codes. A successful submit
 * launches a fresh reload task in the view's lifecycle scope, so the list refreshes after
 * activation. Both jobs return quietly on coroutine cancellation and navigate to the global
 * unexpected-error screen on any other exception.
 */
package app.gamepad3

import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia_tv.television.PromoCodesFragment
import games.ui.GamesAdapter
import kotlinx.coroutines.CancellationException

class PromoCodesTask(
    private val target: PromoCodesFragment,
    private val taskId: Int
) {
    suspend fun run() {
        when (taskId) {
            0 -> sendPromoCode()
            else -> loadPromoCodes()
        }
    }

    private suspend fun sendPromoCode() {
        val response = try {
            // loaded is set true before the request and is set false only after a response
            // arrives.
            target.loaded = true
            target.api.sendPromoCode(
                target.binding.search2.text.toString()
            )
        } catch (cancel: CancellationException) {
            return
        } catch (error: Exception) {
            target.findNavController().navigate(
                ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment),
                null
            )
            return
        }
        target.loaded = false
        // A null message marks success, and any message is shown to the user as the error text.
        // The search field is cleared in both branches.
        if (response.message == null) {
            target.getViewLifecycleOwner().lifecycleScope.launch {
                PromoCodesTask(target, 1).run()
            }
            target.binding.search2.text.clear()
            // A duration of 0 is the value of Toast.LENGTH_SHORT.
            Toast.makeText(
                target.requireContext(),
                target.getString(R.string.promocode_activated),
                0
            ).show()
            target.codeAccepted = true
            target.subscribeToPromoState()
        } else {
            target.binding.search2.text.clear()
            val message = response.message ?: "Unknown error"
            Toast.makeText(
                target.requireContext(),
                message,
                0
            ).show()
        }
    }

    private suspend fun loadPromoCodes() {
        val promoCodes = try {
            target.loadPromoCodes()
        } catch (cancel: CancellationException) {
            return
        } catch (error: Exception) {
            target.findNavController().navigate(
                ActionOnlyNavDirections(R.id.action_global_unexpectedErrorFragment),
                null
            )
            return
        }
        // With no codes, pressing down from the search field keeps focus on the field itself, and
        // the result container blocks focus from reaching its children.
        if (promoCodes.isEmpty()) {
            target.binding.search2.setNextFocusDownId(
                target.binding.search2.getId()
            )
            target.binding.searchTitle.setText(target.getString(R.string.no_promocodes))
            target.binding.searchResultContainer.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS)
        } else {
            // 130 is the value of View.FOCUS_DOWN, not a view id
            target.binding.search2.setNextFocusDownId(130)
            target.binding.searchTitle.setText(target.getString(R.string.my_promotional_codes))
            target.binding.searchResultContainer.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS)
        }
        target.binding.searchResult.adapter = GamesAdapter(
            target.requireContext(),
            promoCodes
        )
    }
}
