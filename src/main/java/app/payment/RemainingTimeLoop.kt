/*
 * Counts down an order's remaining time in one-second steps, publishing each value to the
 * ViewModel's uiState and ending with 0.
 */
package app.payment

import kotlin.math.max
import kotlinx.coroutines.delay

class RemainingTimeLoop(private var ms: Long, private val vm: OrderViewModel) {
    suspend fun run() {
        while (ms > 0) {
            vm.uiState.value =
                vm.uiState.value.copy(remainMs = ms)
            delay(1000L)
            // max keeps the value from going negative when ms is not a whole number of seconds,
            // for example 1500, then 500, then 0.
            ms = max(0L, ms - 1000L)
        }

        vm.uiState.value =
            vm.uiState.value.copy(remainMs = 0L)
    }
}
