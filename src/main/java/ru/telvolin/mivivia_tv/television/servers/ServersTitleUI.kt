/*
 * Holds a heading text for the servers list, alongside its id.
 */
package ru.telvolin.mivivia_tv.television.servers

class ServersTitleUI(
    id: Int,
    val text: String
): ServersAbstractUI(id)
