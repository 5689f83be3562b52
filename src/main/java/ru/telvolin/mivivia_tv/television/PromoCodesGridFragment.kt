/*
 * Shows the user's promo codes in a three-column Leanback grid. The API client is created in
 * onAttach, so it exists before onCreate starts the load. onCreate sets up the grid presenter and
 * an ArrayObjectAdapter, then fetches the codes in the lifecycle coroutine scope and adds them as
 * PromoCodeModel items. A failed request sends the user to the global unexpected-error screen.
 */
package ru.telvolin.mivivia_tv.television

import android.content.Context
import android.os.Bundle

import androidx.appcompat.content.res.AppCompatResources
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.FlowGameDirections
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.common.ui.base.MiviviaVerticalGridFragment
import ru.telvolin.mivivia_tv.common.utils.extensions.navigateToDestination
import ru.telvolin.mivivia_tv.ui.CustomVerticalGridPresenter
import ru.telvolin.mivivia_tv.ui.PromoCodeModel
import ru.telvolin.mivivia_tv.ui.PromoCodePresenter

class PromoCodesGridFragment : MiviviaVerticalGridFragment() {

    lateinit var miviviaApi: MiviviaApi
    lateinit var mAdapter: ArrayObjectAdapter
    private val ZOOM_FACTOR = 1

    override fun onAttach(context: Context) {
        super.onAttach(context)
        miviviaApi = MiviviaApi(context = context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.my_promotional_codes)
        badgeDrawable = AppCompatResources.getDrawable(requireActivity(), R.drawable.logo)
        // setupAdapter must run before loadData, because the success path writes into the lateinit
        // mAdapter, which throws if it has not been assigned yet.
        lifecycleScope.launch {
            setupAdapter()
            loadData()
        }
    }

    private fun setupAdapter() {
        val presenter = CustomVerticalGridPresenter(ZOOM_FACTOR, false)
        presenter.numberOfColumns = 3
        presenter.shadowEnabled = false
        gridPresenter = presenter
        mAdapter = ArrayObjectAdapter(PromoCodePresenter(requireActivity()))
        adapter = mAdapter
    }

    private suspend fun loadData() {
        // This starts a separate coroutine in lifecycleScope, so the calling coroutine finishes
        // without waiting for the request.
        lifecycleScope.launch {
            // runCatching turns any exception from getPromoCodes into a failure result, which is
            // handled below instead of escaping the coroutine.
            val result = runCatching { miviviaApi.getPromoCodes() }
            result
                .onSuccess { promoCodes ->
                    val promoCodeModels = promoCodes.map { promoCode ->
                        PromoCodeModel(
                            promoCode.discount,
                            promoCode.code,
                            promoCode.app,
                            promoCode.will_finished
                        )
                    }
                    // Inserting at index 0 puts the codes ahead of any existing items, in the
                    // order the API returned them. An empty list adds nothing.
                    mAdapter.addAll(0, promoCodeModels)
                }
                .onFailure {
                    navigateToDestination(
                        FlowGameDirections.actionGlobalUnexpectedErrorFragment()
                    )

                }
        }
    }
}
