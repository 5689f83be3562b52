/*
 * Maps each kind of computers-screen request to the view model's matching Actions value and
 * dispatches it; dispatch(request) is only another name for load.
 */
package computers.ui

import ru.telvolin.mivivia_tv.phone.ui.computers.ComputersViewModel
import ru.telvolin.mivivia_tv.phone.ui.computers.ComputersViewModel.Actions

/**
 * Hands a computers-screen request to [ComputersViewModel] as the action it stands for: a list
 * load (auto-selected computers are always refreshed) or booking the selected computer.
 */
fun ComputersViewModel.load(request: PaymentWebViewClient) {
    // A request of any other type returns before anything is dispatched. Both list loads pass true
    // as their second argument. The dispatch called here takes an Actions value, so it does not
    // lead back into the extension below.
    dispatch(
        when (request) {
            is AutoSelectComputersRequest -> Actions.GetAutoSelectedComputersForGame(request.gameModel, true)
            is GetComputersRequest -> Actions.GetComputersForGame(request.gameModel, true)
            is SelectItemRequest -> Actions.SelectItem(
                request.tariffId, request.gameId, request.computerId, request.isTv,
                request.isVirtualGamepad, request.isAutoSelectedServer, request.needSteam
            )
            else -> return
        }
    )
}

/** [load] under the name the connect step sends its [SelectItemRequest] with. */
fun ComputersViewModel.dispatch(request: PaymentWebViewClient) = load(request)
