package computers.ui

/** What the phone computers screen shows: its content, error and order states. */
interface ScreenState

/** One-off events of the computers screen, such as an active session found. */
interface SideEffect

/** A state of the computers list (loading, items, empty, error). */
interface UiState

/** The high-demand banner's state. */
interface HighDemandState

/** A request the computers screen sends to its view model (load, auto-select, select an item). */
interface PaymentWebViewClient

/** The order's progress on the computers screen. */
interface OrderState {
    /** Nothing ordered yet. */
    object Idle : OrderState

    /** The user already has an active session on [computerName]. */
    data class ActiveSessionState(val hash: String?, val computerName: String?) : OrderState
}
