package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Внутренний класс для периодического выполнения [block]
 * @param periodMillis период вызова
 * @param block что нужно делать
 */
internal class PeriodicLaunchCoroutine(
    private val periodMillis: Long,
    private val block: suspend () -> Unit,
) {

    /**
     *  @param scope область видимости
     *  Функция выполняет [block] с паузой [periodMillis], пока активна [scope];
     *  если [periodMillis] не больше нуля, [block] выполняется один раз
     */
    suspend fun run(scope: CoroutineScope) {
        // Zero or negative periods run the block exactly once.
        if (periodMillis <= 0) {
            block()
            return
        }

        while (true) {
            // Checks the given scope, not the caller's, before each run; cancellation also
            // surfaces from delay.
            if (!scope.isActive) break
            block()
            delay(periodMillis)
        }
    }
}
