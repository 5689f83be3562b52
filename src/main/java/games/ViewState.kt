/*
 * Defines the games screen's view states; LoadingState's two constants tell a full reload from a
 * next-page load.
 */
package games

/** What GamesViewModel.reduce turns into the screen state: content, an error or a loading step. */
sealed interface ViewState

/** A load that starts: [FULL] drops the shown games, [NEXT_PAGE] keeps them while a page loads. */
enum class LoadingState : ViewState {
    FULL,
    NEXT_PAGE,
}
