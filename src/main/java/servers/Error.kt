/*
 * A high-demand state carrying only the Throwable it was built with.
 */
package servers

internal data class Error(
    val throwable: Throwable,
) : HighDemandStateBase
