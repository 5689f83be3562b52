/*
 * Deferred value whose getValue runs a stored block. The constructor used fixes kind, which
 * decides whether the block's result is returned as a long or thrown away.
 */
package app.deferred;

import kotlin.jvm.functions.Function0;

public final class DeferredLongValue extends DeferredValue {
    public final int kind;
    public final Function0 block;

    @Override
    public final long getValue() {
        switch (this.kind) {
            case 0: {
                // run the block only; its result is not used
                this.block.invoke();
                return -1L;
            }
            default:
                // Non-zero kinds cast the block's result to Number, so a block returning 7 gives
                // 7L, and a result that is not a Number throws ClassCastException.
                return ((Number) this.block.invoke()).longValue();
        }
    }

    public DeferredLongValue(String lockedMessage, Function0 block) {
        super(lockedMessage, true);
        this.kind = 1;
        this.block = block;
    }

    public DeferredLongValue(String lockedMessage, boolean flag, Function0 block) {
        super(lockedMessage, flag);
        this.kind = 0;
        this.block = block;
    }
}
