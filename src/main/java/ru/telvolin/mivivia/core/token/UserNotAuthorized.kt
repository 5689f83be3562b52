/*
 * Throwable signalling that no user is authorized; its message is fixed and written in Russian.
 */
package ru.telvolin.mivivia.core.token

class UserNotAuthorized : Throwable("Пользователь не авторизован")
