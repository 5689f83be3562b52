/*
 * Requests the next page of a list once scrolling stops with the final adapter item fully visible,
 * or, for kind 0, passes every scroll offset to a scroller object. Attached to a RecyclerView,
 * onScrollStateChanged handles kinds 1 to 3 by casting owner to the matching fragment and
 * dispatching a next-page action to that fragment's view model. onScrolled handles kind 0 through
 * reflection. The kind value decides how owner is cast, so owner must be the type that kind
 * expects or the cast throws.
 */
package app.ui.accessibility

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.mivivia_tv.phone.ui.computers.ComputersViewModel.Actions as ComputersEvent
import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesViewModel.Actions.NextPage
import ru.telvolin.mivivia_tv.phone.ui.library.PhoneLibraryViewModel.Actions as LibraryEvent
import ru.telvolin.mivivia_tv.TabsView
import ru.telvolin.mivivia_tv.phone.ui.computers.PhoneComputersFragment
import ru.telvolin.mivivia_tv.phone.ui.games.PhoneGamesFragment
import ru.telvolin.mivivia_tv.phone.ui.library.PhoneLibraryFragment

/**
 * RecyclerView kaydırma dinleyicisi.
 *
 * [kind] 0 ise FastScroller konumunu günceller; 1–3 ise kaydırma durup son öğeye
 * gelindiğinde ilgili ekranın sonraki sayfasını ister.
 */
class PaginationScrollListener(
    val kind: Int,
    val owner: Any?,
) : RecyclerView.OnScrollListener() {

    /**
     * Each paging branch needs both an idle state and a last completely visible position equal to
     * itemCount - 1. With 20 items, position 19 fully visible at rest requests a page, while a
     * partly visible item 19 (position 18 reported) requests nothing. An empty adapter reports -1,
     * which equals 0 - 1, so it also matches.
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (kind) {
            1 -> { // Bilgisayarlar: yalnızca seçili sekme 1 iken
                val fragment = owner as PhoneComputersFragment
                // Returns early unless tab position 1 is selected, so scrolling under any other
                // tab never requests a page.
                if ((fragment.binding.tabsBar as TabsView).selectedItemPosition != 1) return
                // The cast accepts any LinearLayoutManager, including its GridLayoutManager
                // subclass.
                val manager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItemPosition = manager.findLastCompletelyVisibleItemPosition()
                manager.findFirstCompletelyVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == fragment.adapter.getItemCount() - 1) {
                    fragment.viewModel.dispatch(ComputersEvent.NextPage)
                }
            }
            2 -> { // Oyunlar: arama metniyle sonraki sayfa
                val fragment = owner as PhoneGamesFragment
                val lastVisiblePosition = (recyclerView.layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition == fragment.adapter.getItemCount() - 1) {
                    // The current search field text goes into the action, so the next page is for
                    // the query shown on screen.
                    fragment.gamesViewModel.dispatch(NextPage(fragment.binding.searchView.editText.text.toString()))
                }
            }
            3 -> { // Kütüphane
                val fragment = owner as PhoneLibraryFragment
                val lastVisiblePosition = (recyclerView.layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition == fragment.adapter.getItemCount() - 1) {
                    fragment.libraryViewModel.dispatch(LibraryEvent.NextPage)
                }
            }
        }
    }

    /**
     * Runs on every scroll step; only kind 0 reacts, and it passes the absolute horizontal and
     * vertical offsets rather than dx and dy.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            // FastScroller and its updateScrollPosition are package-private in RecyclerView, so the
            // call goes through reflection.
            0 -> owner!!.javaClass.getDeclaredMethod("updateScrollPosition", Int::class.java, Int::class.java)
                .apply { isAccessible = true }
                .invoke(owner, recyclerView.computeHorizontalScrollOffset(), recyclerView.computeVerticalScrollOffset())
        }
    }
}
