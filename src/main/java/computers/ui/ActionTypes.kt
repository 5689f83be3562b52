/*
 * Two sealed hierarchies: ActionTypes are the requests dispatched into the order flow, and
 * OrderAction the results reduced into its state. Because both are sealed, a when over either can
 * be exhaustive.
 */
package computers.ui

import ru.telvolin.mivivia_tv.ui.GameModel

/** The requests OrderViewModel.dispatch takes: load servers, create an order, check active sessions. */
sealed class ActionTypes {
    /**
     * Requests without data are objects, so one instance serves every dispatch.
     */
    object GetServersAction : ActionTypes()

    object DefaultAction : ActionTypes()

    /** Orders tariff [id] for [game]; [token] is the user's hash, [clientIp] the device's address. */
    class CreateOrderAction(
        val game: GameModel,
        val id: Int,
        val orderDealerId: Int,
        val isTurbo: Boolean,
        val isPrepaid: Boolean,
        val isAutoprolong: Boolean,
        val isPromo: Boolean?,
        val token: String,
        val clientIp: String,
    ) : ActionTypes()

    object LoadFiltersAction : ActionTypes()

    /**
     * Unlike in CreateOrderAction, isPromo here is a plain Boolean and cannot be null.
     */
    class GetBestServersAction(val game: GameModel, val isPromo: Boolean, val token: String) : ActionTypes()

    object ActiveSessionAction : ActionTypes()
}

/** The state changes OrderViewModel.reduce applies. */
sealed class OrderAction {
    /**
     * Either field may be null; they match the hash and computerName of
     * OrderState.ActiveSessionState.
     */
    class ActiveSessionResult(val hash: String?, val computerName: String?) : OrderAction()

    class ShowError(val error: Throwable) : OrderAction()

    object ServersLoading : OrderAction()

    /** [forceRefresh] replaces the rows shown, otherwise [items] are added to them. */
    class ServersLoaded(val items: List<tariffs.ServerItem>, val forceRefresh: Boolean) : OrderAction()

    object FiltersLoading : OrderAction()

    object FiltersEmpty : OrderAction()

    /**
     * The price arrives as a String, not as a number.
     */
    class OrderCreated(val orderId: Long, val url: String, val price: String) : OrderAction()
}
