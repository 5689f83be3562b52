package ru.telvolin.analytics.sdk

import kotlinx.coroutines.delay

// Suspends in steps of [interval] until the time source reaches [duration].
suspend fun delayWithInterval(duration: Long, interval: Long, timeSource: ClockSource) {
    // duration is compared with now() as an absolute time, not as elapsed time. If it has already
    // been reached, the function returns at once. Otherwise it can overshoot the target by up to
    // one interval.
    while (timeSource.timeMillis < duration) {
        delay(interval)
    }
}
