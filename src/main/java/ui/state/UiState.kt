/*
 * A sealed interface, so a when over the four states needs no else branch.
 */
package ui.state

/** A list screen's state as its collector (app.collect.FlowStateCollector, kinds 8 and 9) shows it. */
sealed interface UiState

object LoadingState : UiState

data class ContentState(val items: List<Any?>) : UiState

data class FailureState(val error: Throwable) : UiState

object IdleState : UiState
