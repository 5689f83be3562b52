/*
 * An untyped listener: any success result, null included, goes straight to onResult; kind is not
 * kept.
 */
package tasks

import com.google.android.gms.tasks.OnSuccessListener

/** A Play task's success listener that hands the result to [onResult] (ActionClickListener2 kind 5, kind 4 here). */
class TaskListener(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val onResult: (Any?) -> Unit
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) = onResult(result)
}
