/*
 * A static instanceof check against kotlinx's internal ScopeCoroutine. The private constructor
 * keeps the class from being instantiated, and null gives false.
 */
package coroutines;

/**
 * Whether a job is the coroutine of a scope builder (coroutineScope, withContext on the same
 * dispatcher), whose emissions count as the collecting coroutine's own. kotlinx keeps that class
 * internal to Kotlin callers; Java sees it.
 */
public final class ScopeJobs {
    private ScopeJobs() {
    }

    public static boolean isScopeCoroutine(Object job) {
        return job instanceof kotlinx.coroutines.internal.ScopeCoroutine;
    }
}
