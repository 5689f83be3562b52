/*
 * Declares the unchecked exception signalling that the current user is unauthorized.
 */
package ru.telvolin.remoteplay.authentification.api

class UnauthorizedException : RuntimeException("Current user unauthorized")
