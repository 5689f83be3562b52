/*
 * Publishes the shared emit function reference once, at class load, after an arity check of 3.
 */
package flow.internal;

import kotlin.jvm.functions.Function3;
import runtime.FunctionArity;

public abstract class EmitFunctionHolder {
    public static final Function3 EMIT_FUNCTION;

    static {
        EmitFunctionRef function;
        function = EmitFunctionRef.INSTANCE;
        FunctionArity.check(3, function);
        EMIT_FUNCTION = function;
    }
}
