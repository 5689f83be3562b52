/*
 * Package-private, so only code in coroutinesupport, such as throwOnFailure, can call it.
 */
package coroutinesupport;

import kotlin.ResultKt;

/** Reaches the stdlib's result check, which Kotlin code cannot name. */
final class ResultChecks {
    private ResultChecks() {
    }

    static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
