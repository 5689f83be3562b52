/*
 * A paged list's display state. presentNewList swaps in a whole new set of pages, and applyUpdate
 * takes on a store already derived by PageStore.processEvent. Each of them raises processingFlag
 * before its change and lowers it after, so observers can tell that a change is under way. Load
 * states are kept in a separate LoadStatesHolder and change only when a new list asks for it.
 * items flattens the current store, e.g. 2 placeholders before, data a and b, and 1 after give
 * null, null, a, b, null.
 */
package paging

import androidx.paging.LoadStates
import flowops.SharedSource
import java.util.concurrent.CopyOnWriteArrayList
import java.util.function.Consumer

/**
 * Holds what a paged list shows: the [pages], their load states and the access hints to send to
 * the loader. [processingFlag] is true while a change is being applied.
 */
class ListPresenter {
    /**
     * Starts empty with no placeholders, so items is empty until the first list arrives, and only
     * this class replaces the store.
     */
    var pages = PageStore(emptyList(), 0, 0)
        private set
    val processingFlag = SharedSource(false)
    val loadStates = LoadStatesHolder()
    var hintPending = false
    var lastAccessedIndex = 0
    var hintSink: Consumer<Any?>? = null
    var hintReceiver: Any? = null
        private set
    val pagesUpdatedListeners = CopyOnWriteArrayList<() -> Any?>()

    /** The items shown now: null for each placeholder around the loaded data. */
    val items: List<Any?>
        get() = List(pages.placeholdersBefore) { null } + pages.pages.flatMap { it.data } +
            List(pages.placeholdersAfter) { null }

    /** Replaces the whole list; with [dispatchLoadStates] the given states are taken on too. */
    suspend fun presentNewList(
        pages: List<TransformedPage>,
        placeholdersBefore: Int,
        placeholdersAfter: Int,
        dispatchLoadStates: Boolean,
        sourceStates: LoadStates?,
        mediatorStates: LoadStates?,
        hintReceiver: Any?
    ) {
        processingFlag.set(true)
        this.pages = PageStore(pages, placeholdersBefore, placeholdersAfter)
        // Kept with the pages so that hints for this list go to the generation that produced it.
        this.hintReceiver = hintReceiver
        if (dispatchLoadStates) {
            // Null source states leave the held states unchanged (see LoadStateUpdateLambda).
            loadStates.update(LoadStateUpdateLambda(loadStates, sourceStates, mediatorStates))
        }
        processingFlag.set(false)
    }

    /** Takes on the store that [PageStore.processEvent] made. */
    suspend fun applyUpdate(update: Any?) {
        processingFlag.set(true)
        // A value that is not a PageStore throws ClassCastException here.
        pages = update as PageStore
        processingFlag.set(false)
    }
}
