/*
 * A Runnable whose run does nothing, whatever its kind.
 */
package common

/** What runs once a list differ has committed a new list (kind 12: nothing more is to be done). */
class CommitCallback(private val kind: Int) : Runnable {
    override fun run() {}
}
