/*
 * Carries the request or reading failure that ended polling early.
 */
package app.order

data class PollError(val throwable: Throwable) : OrderBase() {
    override fun toString(): String = "Error(throwable=$throwable)"
}
