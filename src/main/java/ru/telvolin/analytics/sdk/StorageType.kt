/*
 * A two-way choice, so a when over it covers both stores without an else.
 */
package ru.telvolin.analytics.sdk

/**
 * Where InstallIdsRepository keeps the install ids: the shared preferences ([KEY_VALUE]) or the
 * SDK's Room table of preferences ([DATABASE]).
 */
internal enum class StorageType {
    KEY_VALUE,
    DATABASE,
}
