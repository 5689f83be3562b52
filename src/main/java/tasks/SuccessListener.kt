/*
 * Forwards the typed result to block as Any?; kind is accepted but not kept.
 */
package tasks

import com.google.android.gms.tasks.OnSuccessListener

/** A task's success listener that hands the result to [block] (kind 1: the update check's answer). */
class SuccessListener<T>(private val kind: Int, private val block: (Any?) -> Unit) : OnSuccessListener<T> {
    override fun onSuccess(result: T) = block(result)
}
