/*
 * Continuation for the suspending GamesSearchFragment.searchGames call, re-entered with a null
 * first argument and this object after the sign bit of label is set to mark a resumption.
 */
package app.gamepad3;

import coroutines.internal.ContinuationImpl;

import ru.telvolin.mivivia_tv.television.GamesSearchFragment;

public final class GamesSearchLoader extends ContinuationImpl {
    public final GamesSearchFragment fragment;
    public Object result;
    public int label;

    public GamesSearchLoader(GamesSearchFragment gamesSearchFragment, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.fragment = gamesSearchFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.fragment.searchGames(null, this);
    }
}
