/*
 * Sends a failed Result to the handler that matches its exception type, so callers need not write
 * their own type checks.
 */
@file:JvmName("UserInfoApiKt")

package ru.telvolin.remoteplay.authentification.api.services

import ru.telvolin.remoteplay.authentification.api.ApiException
import ru.telvolin.remoteplay.authentification.api.UnauthorizedException

/**
 * A successful Result triggers nothing, and if onException is null, exceptions of other types are
 * dropped without notice.
 */
fun <T> Result<T>.handleDefaultErrors(
    apiException: (ApiException) -> Unit,
    unauthorizedException: (UnauthorizedException) -> Unit,
    onException: ((Exception) -> Unit)? = null
){
    // The first matching branch wins, and a Throwable that is not an Exception matches no branch,
    // so it is ignored.
    when (val exception = exceptionOrNull()) {
        is ApiException -> apiException(exception)
        is UnauthorizedException -> unauthorizedException(exception)
        is Exception -> onException?.invoke(exception)
    }
}
