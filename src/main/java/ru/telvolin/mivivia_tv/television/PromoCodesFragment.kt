/*
 * Shows a screen where a promo code is typed on an on-screen keyboard, with a list laid out by
 * GamesAdapter. onAttach creates the API client. onCreateView then binds the layout, and
 * onViewCreated wires the keyboard to the search field and launches subscribeToPromoState in the
 * view's lifecycle scope. Once codeAccepted is set, that call asks the activity-shared
 * UserInfoViewModel to update the free minutes. It closes the screen on success and logs the stack
 * trace on failure. loadPromoCodes maps the API's promo codes into list items.
 */
package ru.telvolin.mivivia_tv.television

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.closeScreen
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.fragment.BaseFragment
import ru.telvolin.mivivia_tv.ui.PromoCodeModel as PromoCodeItem
import auth.fragment.UserInfoViewModel
import games.ui.GamesAdapter
import kotlinx.coroutines.launch
import text.HashHelper
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.databinding.FragmentPromoCodesBinding

class PromoCodesFragment : BaseFragment() {

    lateinit var binding: FragmentPromoCodesBinding
    lateinit var api: MiviviaApi

    /**
     * The view model is scoped to the host activity, so the free minutes it refreshes are shared
     * with the other fragments of that activity.
     */
    private val viewModel by activityViewModels<UserInfoViewModel> { UserInfoViewModel.Factory }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Creating the client in onAttach means it exists before any view callback or
        // loadPromoCodes call reads it. Reading the lateinit earlier throws
        // UninitializedPropertyAccessException.
        api = MiviviaApi(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_promo_codes, container, false)
        binding = FragmentPromoCodesBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.searchKeyboard.apply {
            // The keyboard writes through an input connection taken from search2, so the keys it
            // sends end up as text in that field.
            inputConnection = binding.search2.onCreateInputConnection(EditorInfo())
            // The keyboard's main action applies the typed code (ActionTask kind 9).
            mainAction = app.mivivia.coroutines.ActionTask(9, this@PromoCodesFragment)
            // The keyboard takes focus so that key input reaches it as soon as the screen opens.
            requestFocus()
        }

        binding.searchResult.apply {
            // Converts 15 dp to pixels for the current screen density. For example, at density 2.0
            // this gives 30 px, and toInt truncates any fraction.
            setItemSpacing(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    15f,
                    requireContext().resources.displayMetrics
                ).toInt()
            )
            adapter = GamesAdapter(requireContext(), items)
        }

        // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            subscribeToPromoState()
        }
    }

    var loaded = false
    /** Set by PromoCodesTask once the service accepts a code: only then does the update of the free minutes close the screen. */
    var codeAccepted = false
    val items = emptyList<PromoCodeItem>()

    @JvmName("subscribeToPromoState")
    internal suspend fun subscribeToPromoState() {
        if (!codeAccepted) return // as the screen opens: it stays until the user leaves or a code is accepted
        updateFreeMinutes()
    }

    private suspend fun updateFreeMinutes() {
        viewModel.updateFreeMinutes(true)
            .onSuccess {
                closeScreen()
            }
            .onFailure {
                // On failure the stack trace is only logged, and the screen stays open.
                HashHelper.log(
                    Result::class.java,
                    StringBuilder(),
                    "# -> ",
                    it.stackTraceToString(),
                    "APP#MTS#MIVIVIA#LOGS"
                )
            }
    }

    @JvmName("loadPromoCodes")
    internal suspend fun loadPromoCodes(): ArrayList<PromoCodeItem> {
        // Each API entry becomes one item carrying discount, code, app and will_finished, in that
        // order. An empty response gives an empty list.
        return ArrayList(api.getPromoCodes().map {
            PromoCodeItem(
                it.discount,
                it.code,
                it.app,
                it.will_finished
            )
        })
    }

}
