/*
 * Exception carrying an optional message, which is null when none is passed.
 */
package ru.telvolin.remoteplay.authentification.api

class ApiException(message: String? = null) : Exception(message)
