/*
 * Passes a query between fragments through the Fragment Result API. The listener registered on the
 * same fragment manager under that key gets the query in a bundle.
 */
package searchview

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * The search action of a screen's [SearchView]: hands the typed text to [searchFragment] as its
 * "filter_result_key" result (searchString), which the games screen searches by.
 */
class SearchViewTouchAction(private val searchFragment: Fragment) {

    /** Sends [query] to the screen. */
    fun onTouch(query: String) {
        // parentFragmentManager throws IllegalStateException if the fragment is not associated
        // with a fragment manager.
        searchFragment.parentFragmentManager.setFragmentResult(
            "filter_result_key",
            bundleOf("searchString" to query)
        )
    }
}
