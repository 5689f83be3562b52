/*
 * Shows a paged four-column grid of computers for one game and routes each click by the computer's
 * status to ordering, gamepad connection or active-session screens. The adapter is built in
 * onCreate and the API client in onAttach. The game argument is read in onViewCreated. Each
 * onResume registers on the default EventBus and posts three requests. A BestServerResponse then
 * restarts paging against that server, cancelling any earlier load still running. onPause
 * unregisters, so responses posted while paused are not delivered here.
 */
package ru.telvolin.mivivia_tv.television

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.leanback.paging.PagingDataAdapter
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.recyclerview.widget.DiffUtil

import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.FlowGameDirections
import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.common.event.BestServerRequest
import ru.telvolin.mivivia_tv.common.event.BestServerResponse
import ru.telvolin.mivivia_tv.common.event.GamepadServiceGetRequest
import ru.telvolin.mivivia_tv.common.event.GamepadServiceGetResponse
import ru.telvolin.mivivia_tv.common.event.IsYandexTvRequest
import ru.telvolin.mivivia_tv.common.ui.base.MiviviaVerticalGridFragment
import ru.telvolin.mivivia_tv.common.utils.extensions.loggingLifecycle
import ru.telvolin.mivivia_tv.common.utils.extensions.navigateToDestination
import ru.telvolin.mivivia_tv.common.utils.extensions.isTelevisionPref
import ru.telvolin.mivivia_tv.common.utils.extensions.readSmartDeviceIdPref
import ru.telvolin.mivivia_tv.common.utils.extensions.readIsVirtualGamePadPref
import ru.telvolin.mivivia_tv.helper.FlavorsConfiguration
import ru.telvolin.mivivia_tv.television.service.GamepadConnectService
import ru.telvolin.mivivia_tv.ui.ComputerModel
import ru.telvolin.mivivia_tv.ui.ComputerPagingSource
import ru.telvolin.mivivia_tv.ui.ComputerPresenter
import ru.telvolin.mivivia_tv.ui.CustomVerticalGridPresenter
import ru.telvolin.mivivia_tv.ui.GameModel

class ComputerGridFragment : MiviviaVerticalGridFragment() {
    lateinit var miviviaApi: MiviviaApi
    /**
     * Read once when the fragment is constructed and passed to every paging source that loadData
     * creates.
     */
    private var isYandexTv: Boolean = FlavorsConfiguration.isYandexTv()
    private val ZOOM_FACTOR = 1
    val args: ComputerGridFragmentArgs by navArgs()
    lateinit var mAdapter: PagingDataAdapter<ComputerModel>
    /**
     * Replaced with a new pager on every loadData call.
     */
    lateinit var pager: Pager<Int, ComputerModel>
    lateinit var gamepadService: GamepadConnectService  // Ссылка на сервис геймпада
    var gameModel: GameModel? = null
    /**
     * Holds the collection job of the current load so that a later best-server response can cancel
     * it.
     */
    private var activeJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        loggingLifecycle(javaClass)
        super.onCreate(savedInstanceState)
        // The adapter has to exist before any BestServerResponse arrives, because loadData submits
        // its pages to mAdapter.
        setupAdapter()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        badgeDrawable = AppCompatResources.getDrawable(requireActivity(), R.drawable.logo)
        miviviaApi = MiviviaApi(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Used for the title in onResume; when it is null, the generic servers string is shown
        // instead.
        gameModel = args.game
    }

    override fun onResume() {
        super.onResume()

        val gameName = gameModel?.name ?: getString(R.string.servers)

        title = gameName
        badgeDrawable = AppCompatResources.getDrawable(requireActivity(), R.drawable.logo)
        // Registration here is paired with unregister in onPause, because EventBus throws if the
        // same subscriber is registered twice.
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(IsYandexTvRequest())
        // The answer reaches onBestServerResponse, which starts loading, so the grid stays empty
        // until it arrives.
        EventBus.getDefault().post(BestServerRequest())
        EventBus.getDefault().post(GamepadServiceGetRequest())

    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    private fun setupAdapter() {
        val presenter = CustomVerticalGridPresenter(ZOOM_FACTOR, false)
        presenter.numberOfColumns = 4
        presenter.shadowEnabled = false
        gridPresenter = presenter

        val itemPresenter = ComputerPresenter(
            requireActivity(),
            onItemClick = { computer ->
                if (computer != null) {
                    // A new listener is built for each bound computer. The coroutine is needed
                    // because the FREE branch suspends while it creates an order.
                    View.OnClickListener {
                        lifecycleScope.launch {
                            when (computer.status) {
                                FREE -> navigateToOrderPayFragment(computer)
                                IN_GAME -> navigateToGamePadConnectionFragment(computer)
                                else -> navigateToActiveSessionsFragment(computer)
                            }
                        }
                    }
                } else {
                    // A null item, such as a placeholder, gets a listener that does nothing.
                    View.OnClickListener { _ ->
                    }
                }
            }
        )

        // Items are matched by id, and the full equality check means a changed status rebinds the
        // cell.
        val diffCallback = object : DiffUtil.ItemCallback<ComputerModel>() {
            override fun areItemsTheSame(oldItem: ComputerModel, newItem: ComputerModel): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ComputerModel, newItem: ComputerModel): Boolean =
                oldItem == newItem
        }

        mAdapter = PagingDataAdapter(itemPresenter, diffCallback)
        adapter = mAdapter
    }

    private fun navigateToGamePadConnectionFragment(computerModel: ComputerModel) {
        navigateToDestination(
            ComputerGridFragmentDirections.actionComputerGridFragmentToConnectionGamepadFragment(
                computerModel, computerModel.gameModel
            )
        )
    }

    private suspend fun navigateToOrderPayFragment(computerModel: ComputerModel) {
        // Any exception thrown inside this block becomes a failure, including one from the
        // non-null assertion on gameModel.
        val result = runCatching {
            miviviaApi.createOrder(
                serverId = computerModel.id,
                tariffId = computerModel.tariffId,
                isTelevision = isTelevisionPref(),
                gameId = computerModel.gameModel!!.id,
                isYandexTv = FlavorsConfiguration.isYandexTv(),
                isTelegram = readIsVirtualGamePadPref(),
                smartDeviceId = readSmartDeviceIdPref()
            )
        }
        result.onSuccess { response ->
            if (response.error != null) {
                // The server answered with an error object, so the booked-error screen is shown
                // instead of payment.
                navigateToDestination(FlowGameDirections.actionGlobalBookedErrorFragment())
            } else {
                navigateToDestination(
                    FlowGameDirections.actionGlobalOrderPayGraph(
                        paymentUrl = response.paymentUrl!!,
                        orderId = response.orderId!!,
                        amount = response.paymentAmount!!
                    )
                )
            }
        }
        // Only failures caught by runCatching reach the generic error screen.
        if (result.exceptionOrNull() != null) {
            navigateToError()
        }
    }

    private fun navigateToActiveSessionsFragment(computerModel: ComputerModel) {
        // The string "order" and the final true are passed as fixed values for this route.
        navigateToDestination(
            ComputerGridFragmentDirections.actionComputerGridFragmentToActiveSessionFragment(
                from = "order", computerModel, game = computerModel.gameModel, true
            )
        )
    }

    private suspend fun loadData(bestServer: Pair<String, Long>? = null) {
        // Dots become underscores, so "a.b.c.d" is passed as "a_b_c_d". A null bestServer gives a
        // null ip and a null port.
        val ip = bestServer?.first?.replace('.', '_')
        val port = bestServer?.second
        // Pages of 20 start at key 1 and the next page is fetched within 8 items of the end. At
        // most 60 items, or three pages, are kept in memory.
        pager = Pager(
            PagingConfig(
                pageSize = 20,
                prefetchDistance = 8,
                enablePlaceholders = true,
                initialLoadSize = 20,
                maxSize = 60
            ),
            initialKey = 1
        ) {
            // The factory builds a fresh source on every invalidation, and the source reports its
            // load errors through the navigation callback.
            ComputerPagingSource(
                miviviaApi, ip, port, args.game, isYandexTv
            ) { navigateToError() }
        }
        // loadData keeps collecting instead of returning and ends only when its job is cancelled.
        // collectLatest abandons submitting older PagingData once newer data arrives.
        coroutineScope {
            pager.flow.collectLatest { pagingData ->
                mAdapter.submitData(pagingData)
            }
        }
    }

    private fun navigateToError() {
        navigateToDestination(FlowGameDirections.actionGlobalUnexpectedErrorFragment())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBestServerResponse(res: BestServerResponse) {
        // The load runs in the view's lifecycle scope, so it is cancelled together with the view.
        lifecycleScope.launch {
            // The unfinished previous load is cancelled first, so two pagers never submit to the
            // same adapter.
            if (activeJob != null) {
                activeJob?.run { if(!isCompleted) {
                    activeJob?.cancel() } }
            }
            activeJob = viewLifecycleOwner.lifecycleScope.launch {
            loadData(res.bestServer)
         }
        }
    }

    /**
     * POSTING delivers on the thread that posted the response.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onGamepadServiceResponse(res: GamepadServiceGetResponse) {
        gamepadService = res.gamepadService // Сохраняем сервис в поле
    }

}
