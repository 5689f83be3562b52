/*
 * A cancellation exception that keeps the IsolatedRunner it was created with.
 */
package app.gamepad

import java.util.concurrent.CancellationException
import runners.IsolatedRunner

class IsolatedRunnerCancellation(
    val runner: IsolatedRunner,
) : CancellationException("Cancelled isolated runner")
