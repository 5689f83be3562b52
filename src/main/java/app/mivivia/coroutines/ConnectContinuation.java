/*
 * Holds StreamFragment.connectStream's state between resumptions. invokeSuspend stores the resumed
 * result, sets the top bit of label and calls connectStream(false, this) again, returning what
 * that call returns.
 */
package app.mivivia.coroutines;

public final class ConnectContinuation extends m9.c_2 {
    public Object data;
    public boolean flag;
    public int label;
    public Object result;
    public final StreamFragment owner;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.connectStream(false, this);
    }

    public ConnectContinuation(StreamFragment owner, m9.c_2 completion) {
        super(completion);
        this.owner = owner;
    }
}
