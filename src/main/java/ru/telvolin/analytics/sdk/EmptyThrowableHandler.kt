/*
 * A shared handler that silently discards every throwable it receives.
 */
package ru.telvolin.analytics.sdk

internal object EmptyThrowableHandler: (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = Unit
}
