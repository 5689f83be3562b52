/*
 * A Throwable subclass carrying a fixed message about missing active sessions.
 */
package ru.telvolin.mivivia_tv.phone.data.models.errors

class NotHaveActiveSessions : Throwable("User not have active sessions")
