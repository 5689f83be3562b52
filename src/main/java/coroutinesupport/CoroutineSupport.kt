/*
 * Forwards to ResultChecks, the Java side that can reach the stdlib check.
 */
package coroutinesupport

/**
 * A continuation's resumed value: a failure (the stdlib's Result.Failure box) is thrown, any other
 * value passes.
 */
fun throwOnFailure(result: Any?) {
    ResultChecks.throwOnFailure(result)
}
