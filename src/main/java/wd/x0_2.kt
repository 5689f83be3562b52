/*
 * Wraps one callable step in a functional interface so it can be handed around and run later.
 */
package wd

/**
 * A holder of one deferred step [e]; ScopedTaskLambda's last branch, handed this holder, runs that
 * step (`e.k()`) as its coroutine body.
 */
class x0_2(val e: Step) {
    /** The deferred step itself. */
    fun interface Step {
        fun k()
    }
}
