/*
 * Continuation object for GamesViewModel.loadGames. invokeSuspend stores the awaited result, sets
 * the sign bit of label, and calls the static loadGames again with the view model, a null
 * argument, and this object as the continuation.
 */
package games.ui;

import coroutines.internal.ContinuationImpl;

public final class ResumeContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final GamesViewModel viewModel;

    public ResumeContinuation(GamesViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set without touching the lower bits, which keep the step that loadGames
        // resumes from.
        this.label |= Integer.MIN_VALUE;
        return GamesViewModel.loadGames(this.viewModel, null, this);
    }
}
