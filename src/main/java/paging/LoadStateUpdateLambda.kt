/*
 * A function given to LoadStatesHolder.update. It builds a new CombinedLoadStates from its own
 * source and mediator states and does not read the current value.
 */
package paging

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadStates

/** Update of a [LoadStatesHolder] to the given source and mediator states. */
class LoadStateUpdateLambda(
    @Suppress("UNUSED_PARAMETER") holder: LoadStatesHolder,
    private val source: LoadStates?,
    private val mediator: LoadStates?
) : (Any?) -> Any? {
    override fun invoke(current: Any?): Any? {
        // Without source states the current value comes back as it is, so mediator states alone
        // never build a combined state.
        val states = source ?: return current
        // With a mediator its refresh, prepend and append win, as Paging does.
        val shown = mediator ?: states
        return CombinedLoadStates(shown.refresh, shown.prepend, shown.append, states, mediator)
    }
}
